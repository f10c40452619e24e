/*
 * Stores a chat message through the conversation repository's syncTasks DAO and returns the
 * message with the id the insert produced.
 */
package app.finance.loader

import app.debt.model.ChatMessageEntity
import app.finance2.ChatMessage

internal class InsertTransactionContinuation(
    private val repository: ConversationRepository,
    private val transaction: ChatMessage,
) {
    suspend fun invoke(): ChatMessage {
        val id = repository.syncTasks.insert(
            ChatMessageEntity(
                id = transaction.id,
                text = transaction.text,
                fromUser = transaction.fromUser,
                timestamp = transaction.timestamp,
                imageUri = transaction.imageUri,
                fromVoice = transaction.fromVoice,
            ),
        )
        // The caller gets a copy carrying the id that insert returned, not the id it passed in,
        // and the input object is left as it was.
        return transaction.copy(id = id)
    }
}
