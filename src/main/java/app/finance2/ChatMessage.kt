/*
 * Immutable chat entry with an optional image and voice flag.
 */
package app.finance2

import java.time.Instant

/**
 * An omitted id becomes 0.
 */
data class ChatMessage(
    val id: Long = 0,
    val text: String,
    val fromUser: Boolean,
    val timestamp: Instant,
    val imageUri: String? = null,
    val fromVoice: Boolean = false,
)
