/*
 * Calls clear on the conversation repository's syncTasks DAO.
 */
package app.finance.loader

internal class RefreshContinuation(private val repository: ConversationRepository) {
    suspend fun invoke() = repository.syncTasks.clear()
}
