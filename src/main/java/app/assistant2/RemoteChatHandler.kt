package app.assistant2

import app.config.MaintenanceMessageSource
import app.finance2.AiAttachment
import app.finance2.AssistantResult
import app.finance2.Answer
import app.finance2.ChatContext
import app.finance2.Unavailable
import app.repository.AiAssistantRepository
import app.remote.BankApi
import android.util.Log
import com.landevan.financas.data.remote.dto.AiAttachmentDto
import com.landevan.financas.data.remote.dto.AiChatRequestDto
import com.landevan.financas.data.remote.dto.AiChatResponseDto
import com.landevan.financas.data.remote.dto.AiContextDto
import com.landevan.financas.data.remote.dto.AiGoalDto
import retrofit2.HttpException
import java.util.concurrent.CancellationException

/**
 * Implementação do [AiAssistantRepository] que pede a resposta ao backend.
 *
 * Envia a mensagem, o resumo do mês e os anexos opcionais de imagem e áudio. Se o
 * [MaintenanceMessageSource] tiver uma mensagem, devolve [Unavailable] com ela sem chamar a API.
 * Qualquer falha da chamada vira um [Unavailable] genérico, com o motivo registrado no log.
 */
class RemoteChatHandler(
    private val api: BankApi,
    private val onlineAccess: MaintenanceMessageSource,
) : AiAssistantRepository {

    /**
     * The attachments are sent as given. Any failure becomes Unavailable so the caller can fall
     * back, and no exception escapes except cancellation.
     */
    override suspend fun respond(
        userMessage: String,
        context: ChatContext,
        image: AiAttachment?,
        audio: AiAttachment?,
    ): AssistantResult {
        // Havendo aviso, responde com ele sem fazer a chamada de rede.
        onlineAccess.getMaintenanceMessage()?.let { return Unavailable(it) }
        // The maintenance check above returns before this point, so no request is sent while a
        // notice is active.
        return try {
            val response: AiChatResponseDto = api.sendAiChat(
                AiChatRequestDto(
                    question = userMessage.trim(),
                    context = context.toDto(),
                    image = image?.let { AiAttachmentDto(base64 = it.base64, mime = it.mime) },
                    audio = audio?.let { AiAttachmentDto(base64 = it.base64, mime = it.mime) },
                ),
            )
            // dataSource from the response is passed through unchanged into the Answer.
            Answer(response.answer, response.transcript)
        } catch (e: CancellationException) {
            // Cancelamento continua se propagando.
            throw e
        } catch (e: Exception) {
            // For HTTP errors the status and error body are logged, and other errors log the
            // exception type and message. The user only ever sees the generic text.
            val detail = if (e is HttpException) {
                // A missing error body becomes an empty string, so the log line still shows the
                // status code.
                val body = e.response()?.errorBody()?.string().orEmpty()
                "HTTP ${e.code()} $body"
            } else {
                "${e.javaClass.simpleName}: ${e.message ?: "sem mensagem"}"
            }
            Log.w("FinLumi", "Lumi online indisponível, caindo pro modo local -> $detail")
            Unavailable("A resposta online da Lumi não está disponível agora.")
        }
    }

    /** Converte o snapshot da camada de domínio no DTO que vai no corpo do POST. */
    private fun ChatContext.toDto(): AiContextDto = AiContextDto(
        monthLabel = monthLabel,
        currentBalanceCents = currentBalanceCents,
        freeMoneyCents = freeMoneyCents,
        incomeCents = incomeCents,
        expensesCents = expensesCents,
        totalDebtRemainingCents = totalDebtRemainingCents,
        goals = goals.map { AiGoalDto(it.name, it.progressFraction, it.remainingCents) },
    )
}
