/*
 * Serializable request body whose single field is the email string.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class ForgotRequestDto(
    val email: String,
)
