package app.finance2

/** A goal as the assistant's context carries it. */
data class GoalSummary(
    val name: String,
    val progressFraction: Float,
    val remainingCents: Long,
)
