package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * DTO da resposta de chat da IA.
 * `answer` = resposta textual; `transcript` = transcrição do áudio, quando presente.
 */
@Serializable
data class AiChatResponseDto(
    val answer: String,
    val transcript: String? = null,
)
