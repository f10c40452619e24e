package app.finance2

/** The assistant's reply to a question: an [Answer], or [Unavailable] with the reason. */
sealed interface AssistantResult
