/*
 * Wraps an AuthUserDto; with no default, a missing user fails decoding.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MeResponseDto(
    val user: AuthUserDto,
)
