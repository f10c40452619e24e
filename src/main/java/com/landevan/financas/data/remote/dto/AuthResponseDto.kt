/*
 * Decodes an authentication reply into a token and the user's profile.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponseDto(
    val token: String,
    val user: AuthUserDto,
)
