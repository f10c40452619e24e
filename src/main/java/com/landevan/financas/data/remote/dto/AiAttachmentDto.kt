package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * DTO do anexo (áudio/imagem) da requisição à IA. `base64` = conteúdo do anexo
 * em base64; `mime` = tipo MIME do anexo.
 */
@Serializable
data class AiAttachmentDto(
    val base64: String,
    val mime: String,
)
