package app.finance.loader

internal class RemoveEntryContinuation(
    private val repository: ChatRepository,
    private val id: Long,
    private val key: String,
) {
    /**
     * The key is passed first and the id second, which is the reverse of the constructor order.
     */
    suspend fun invoke() = repository.syncTasks.invalidate(key, id)
}
