/*
 * Declares chat message storage: a Flow of all messages, an insert that returns an id, text edits
 * by id, and clearing everything.
 */
package app.database

import app.debt.model.ChatMessageEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `chat_messages` table; [SyncTaskHolder] implements it. */
interface ChatMessageDao {
    fun observeAll(): Flow<List<ChatMessageEntity>>

    suspend fun insert(message: ChatMessageEntity): Long

    suspend fun updateText(id: Long, text: String)

    suspend fun clear()
}
