/*
 * Onboarding payload for serialization; only focus is required, and the other fields default to
 * null, empty or false.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingSubmitDto(
    val focus: String,
    val incomeRange: String? = null,
    val categories: List<String> = emptyList(),
    val notificationsOptIn: Boolean = false,
    val newsletterOptIn: Boolean = false,
)
