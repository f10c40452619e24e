package app.repository

import app.finance2.AiAttachment
import app.finance2.AssistantResult
import app.finance2.ChatContext

/** Answers a question of the user from the month's numbers (SwitchingProvider binding 47). */
interface AiAssistantRepository {
    suspend fun respond(
        userMessage: String,
        context: ChatContext,
        image: AiAttachment?,
        audio: AiAttachment?,
    ): AssistantResult
}
