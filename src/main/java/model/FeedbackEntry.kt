package model

import java.time.Instant

/** A feedback as the user wrote it; technical details (version, Android, device) only when allowed. */
data class FeedbackEntry(
    val type: FeedbackType,
    val message: String,
    val includeTechnical: Boolean,
    val createdAt: Instant,
)
