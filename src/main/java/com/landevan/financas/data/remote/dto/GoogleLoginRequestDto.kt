/*
 * Serializable login body carrying an ID token; edition defaults to "personal" when unset.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GoogleLoginRequestDto(
    val idToken: String,
    val edition: String = "personal",
)
