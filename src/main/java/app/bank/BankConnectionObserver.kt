package app.bank

/** Coleta o fluxo exposto pelo repositório do ViewModel. */
internal class BankConnectionObserver(private val owner: BankViewModel) {
    /**
     * Reloads the dashboard on each repository emission and never returns on its own, so run it in
     * a cancellable scope.
     */
    suspend fun run() {
        owner.repository.observe().collect {
            owner.loadDashboard()
        }
    }
}
