package app.assistant

import app.finance2.ChatMessage

/** The chat: its messages, oldest first, and whether a reply is on its way. */
data class AssistantUiState(
    val messages: List<ChatMessage>,
    val isLoading: Boolean,
)
