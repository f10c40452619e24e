package app.assistant2

import app.repository.AiAssistantRepository
import app.finance2.Answer
import app.finance2.AiAttachment
import app.finance2.AssistantResult
import app.finance2.ChatContext
import app.finance2.Unavailable

/**
 * Implementação do [AiAssistantRepository] que tenta o caminho online ([RemoteChatHandler])
 * primeiro. Se ele devolver [Unavailable] para uma pergunta só de texto, a resposta passa a vir
 * do [LocalChatHandler] com o mesmo contexto. Um [Unavailable] de um pedido com anexo, assim como
 * qualquer [Answer], é devolvido como veio.
 */
class FallbackChatHandler(
    private val remote: RemoteChatHandler,
    private val local: LocalChatHandler,
) : AiAssistantRepository {

    /**
     * Only an Unavailable from the remote path can send the question to the local handler; every
     * Answer goes back to the caller untouched.
     */
    override suspend fun respond(
        userMessage: String,
        context: ChatContext,
        image: AiAttachment?,
        audio: AiAttachment?,
    ): AssistantResult =
        when (val result = remote.respond(userMessage, context, image, audio)) {
            is Answer -> result
            is Unavailable ->
                // Com imagem ou áudio o modo local não ajudaria: mantém o aviso original.
                if (image != null || audio != null) {
                    // The remote notice is kept here because the local handler would also refuse
                    // an attachment.
                    result
                } else {
                    // Attachments are known to be null at this point, so passing null keeps the
                    // local call to plain text only.
                    local.respond(userMessage, context, null, null)
                }
        }
}
