package app.finance.loader

import app.database.ChatMessageDao
import app.finance2.ChatMessage
import app.mapping.toChatMessage
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The assistant's ("Lumi") chat history (SwitchingProvider binding 50). */
class ConversationRepository(
    val syncTasks: ChatMessageDao,
    private val dispatcher: CoroutineDispatcher,
) {
    /** Every message, oldest first. */
    fun messages(): Flow<List<ChatMessage>> = syncTasks.observeAll().map { rows -> rows.map { it.toChatMessage() } }.flowOn(dispatcher)

    /** Stores the message and returns it with its id. */
    suspend fun insert(message: ChatMessage): ChatMessage = withContext(dispatcher) { InsertTransactionContinuation(this@ConversationRepository, message).invoke() }

    /** Replaces the text of a stored message (the transcript of a voice message). */
    suspend fun replacePendingText(id: Long, text: String) = withContext(dispatcher) { RemoveEntryContinuation(this@ConversationRepository, id, text).invoke() }

    /** Deletes every message ("Limpar conversa"). */
    suspend fun clear() = withContext(dispatcher) { RefreshContinuation(this@ConversationRepository).invoke() }
}
