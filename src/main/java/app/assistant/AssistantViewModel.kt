/*
 * Runs an assistant chat. The stored conversation messages and a sending flag are merged into one
 * UI state. A send stores the user message first, then encodes any voice or image attachment off
 * the main thread, builds a context, asks the AI repository for a reply and stores either the
 * answer or an unavailability notice. The sending flag stops a second send while one is in flight,
 * and it is reset in a finally block. On creation, a pending insight id from DeepLinks is consumed
 * and, if the insights feature is enabled and the alert exists, sent as a prepared prompt.
 */
package app.assistant

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AiAssistantRepository
import settings.RemoteSettingsRepository
import app.config.AppFeature
import app.context.ChatContextBuilder
import app.dates.TimeSource
import app.finance.InsightRepository
import app.finance.loader.ConversationRepository
import app.finance2.AiAttachment
import app.finance2.Answer
import app.finance2.ChatMessage
import app.finance2.Unavailable
import app.navigation.DeepLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

class AssistantViewModel(
    private val context: Context,
    private val chatContextBuilder: ChatContextBuilder,
    private val aiAssistantRepository: AiAssistantRepository,
    private val conversation: ConversationRepository,
    private val insightRepository: InsightRepository,
    private val appConfig: RemoteSettingsRepository,
    private val clock: TimeSource,
) : ViewModel() {

    /**
     * Set to true only after the user message is stored and back to false once the reply is
     * stored; sendMessage reads it to drop new sends meanwhile.
     */
    private val isSending = MutableStateFlow(false)

    /**
     * Emits again whenever messages or the flag change; upstream collection survives 5 seconds
     * without subscribers, so short gaps such as a configuration change do not restart it.
     */
    val uiState: StateFlow<AssistantUiState> = combine(
        conversation.messages(),
        isSending,
    ) { messages, sending -> AssistantUiState(messages, sending) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), AssistantUiState(emptyList(), false))

    init {
        // A pending insight alert (e.g. opened from a notification) is consumed once and explained by the assistant.
        DeepLinks.pendingInsight.value?.let { alertId ->
            DeepLinks.pendingInsight.value = null
            viewModelScope.launch {
                // When the feature is off the pending id is still consumed, so that alert is never
                // explained.
                if (!appConfig.isEnabled(AppFeature.LUMI_INSIGHTS).first()) return@launch
                // Reads one snapshot of the insight list; an unknown id ends the coroutine
                // silently.
                val alert = insightRepository.insights
                    .first()
                    .firstOrNull { it.id == alertId }
                    ?: return@launch
                // Goes through the normal send path, so it is dropped if another send is already
                // in progress.
                sendMessage(
                    "Me explique de forma simples este alerta do meu app: \"${alert.title.trim()}. ${alert.message.trim()}\" " +
                        "Não invente valores, use só os números que estão no alerta, não julgue, e sugira no máximo 2 próximos passos práticos.",
                )
            }
        }
    }

    fun sendMessage(text: String, voiceAudio: File? = null, imageUri: Uri? = null) {
        val clean = text.trim()
        // Nothing to send: returns without storing any message.
        if (clean.isEmpty() && voiceAudio == null && imageUri == null) return
        if (isSending.value) return
        viewModelScope.launch {
            // Only the shown text gets a label; blank text with an image shows "📷 Imagem", while
            // the empty clean text is what is passed to respond.
            val display = clean.ifEmpty { if (voiceAudio != null) "🎤 Nota de voz" else "📷 Imagem" }
            val userMsg = ChatMessage(
                text = display,
                fromUser = true,
                timestamp = clock.nowInstant(),
                imageUri = imageUri?.toString(),
                fromVoice = voiceAudio != null,
            )
            // The saved id is kept so a voice transcript can later replace this placeholder text.
            val savedUser = conversation.insert(userMsg)
            isSending.value = true
            try {
                // A read failure yields a null attachment, and the request still goes ahead
                // without the audio.
                val audio = voiceAudio?.let {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            AiAttachment(
                                base64 = Base64.encodeToString(it.readBytes(), Base64.NO_WRAP),
                                mime = "audio/mp4",
                            )
                        }
                    }.getOrNull()
                }
                val image = imageUri?.let {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            // A null stream or an undecodable image both raise here; runCatching
                            // turns that into a null image.
                            val original = context.contentResolver.openInputStream(it)?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            } ?: error("sem imagem")
                            var scaled: Bitmap? = null
                            try {
                                // Downscale so the longest side is at most 1600 px.
                                val longest = maxOf(original.width, original.height)
                                // Example: 4000x3000 gives factor 0.4 and becomes 1600x1200; a
                                // 1200x800 image is sent unchanged.
                                val toSend = if (longest > 1600) {
                                    val factor = 1600f / longest
                                    Bitmap.createScaledBitmap(
                                        original,
                                        (original.width * factor).toInt(),
                                        (original.height * factor).toInt(),
                                        true,
                                    ).also { scaled = it }
                                } else {
                                    original
                                }
                                val out = ByteArrayOutputStream()
                                // Always re-encoded as JPEG at quality 85, whatever the source
                                // format.
                                toSend.compress(Bitmap.CompressFormat.JPEG, 85, out)
                                AiAttachment(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), "image/jpeg")
                            } finally {
                                // Recycling after compression is fine because the bytes are
                                // already in out; scaled is only set when a copy was made.
                                scaled?.recycle()
                                original.recycle()
                            }
                        }
                    }.getOrNull()
                }
                // Any exception from context building or respond becomes a fixed Unavailable, so
                // every send ends with an assistant message.
                val result = runCatching {
                    val ctx = chatContextBuilder.build()
                    aiAssistantRepository.respond(clean, ctx, image, audio)
                }.getOrElse {
                    Unavailable("Não consegui acessar seus dados agora.")
                }
                when (result) {
                    is Answer -> {
                        val transcript = result.transcript.orEmpty().trim()
                        // Only voice notes with a non-blank transcript replace the stored user
                        // text; otherwise the placeholder stays.
                        if (voiceAudio != null && transcript.isNotEmpty()) {
                            conversation.replacePendingText(savedUser.id, transcript)
                        }
                        conversation.insert(
                            ChatMessage(
                                text = result.text,
                                fromUser = false,
                                timestamp = clock.nowInstant(),
                            ),
                        )
                    }
                    is Unavailable -> {
                        conversation.insert(
                            ChatMessage(
                                text = "Assistente indisponível no momento: ${result.reason}",
                                fromUser = false,
                                timestamp = clock.nowInstant(),
                            ),
                        )
                    }
                }
            } finally {
                // Reset even on failure or cancellation so sending never stays blocked; the voice
                // file is deleted either way and delete errors are ignored.
                isSending.value = false
                runCatching { voiceAudio?.delete() }
            }
        }
    }

    /** Sends the typed text with the attached image, if any (the chat's send button). */
    fun send(text: String, imageUri: Uri?) = sendMessage(text, imageUri = imageUri)

    /** Sends a recorded voice note. */
    fun sendAudio(file: File) = sendMessage("", voiceAudio = file)

    /** Empties the conversation kept on this device ("Limpar conversa?"). */
    fun clear() {
        // Runs asynchronously; uiState updates when the messages flow emits the emptied list.
        viewModelScope.launch { conversation.clear() }
    }
}
