/*
 * Decodes a user profile where only id is required; every other field takes its default when
 * missing from the payload.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AuthUserDto(
    val id: String,
    val email: String? = null,
    val name: String? = null,
    val emailVerified: Boolean = false,
    val plan: String = "free",
    val onboardingCompleted: Boolean = false,
    val newsletterOptIn: Boolean = false,
    val notificationsOptIn: Boolean = false,
    val provider: String = "email",
    val edition: String = "personal",
)
