/*
 * One immutable chat message; imageUri may be null, and two independent Boolean flags describe it.
 */
package app.debt.model

import java.time.Instant

data class ChatMessageEntity(
    val id: Long,
    val text: String,
    val fromUser: Boolean,
    val timestamp: Instant,
    val imageUri: String?,
    val fromVoice: Boolean,
)
