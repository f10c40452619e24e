/*
 * Carries signup credentials; a missing name stays null and edition defaults to "personal".
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SignupRequestDto(
    val email: String,
    val password: String,
    val name: String? = null,
    val edition: String = "personal"
)
