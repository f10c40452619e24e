package app.bank

/** Coleta os dados do DataStore do ViewModel. */
internal class BankStateObserver(private val owner: BankViewModel) {
    /**
     * Every DataStore emission reloads the dashboard; the preferences value itself is not read,
     * and this suspends until the collecting scope is cancelled.
     */
    suspend fun run() {
        owner.dataStore.data.collect { preferences ->
            owner.loadDashboard()
        }
    }
}
