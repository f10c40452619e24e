package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * DTO da requisição de chat à IA: pergunta + contexto ([AiContextDto]) + anexos
 * opcionais (áudio/imagem). `edition` tem "personal" como padrão.
 * Serializado por kotlinx-serialization; o [AiAttachmentDto] é embutido aninhado.
 */
@Serializable
data class AiChatRequestDto(
    val question: String,
    val context: AiContextDto,
    val edition: String = "personal",
    val audio: AiAttachmentDto? = null,
    val image: AiAttachmentDto? = null,
)
