/*
 * Decoded onboarding reply; user must be present, while a missing ok decodes as false.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingSubmitResponseDto(
    val ok: Boolean = false,
    val user: AuthUserDto,
)
