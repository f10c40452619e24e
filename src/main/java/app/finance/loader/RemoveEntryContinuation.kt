package app.finance.loader

internal class RemoveEntryContinuation(
    private val repository: ConversationRepository,
    private val id: Long,
    private val key: String,
) {
    /**
     * The key is the new text of the message with this id.
     */
    suspend fun invoke() = repository.syncTasks.updateText(id, key)
}
