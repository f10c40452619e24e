package app.finance.loader

internal class RefreshContinuation(private val repository: ChatRepository) {
    /**
     * The call is delegated to syncTasks with no arguments.
     */
    suspend fun invoke() = repository.syncTasks.mapToInvoice()
}
