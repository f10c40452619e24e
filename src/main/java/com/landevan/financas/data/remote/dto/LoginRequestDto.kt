/*
 * Login request body whose edition is "personal" unless the caller passes another value.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequestDto(
    val email: String,
    val password: String,
    val edition: String = "personal",
)
