/*
 * Carries one email, which must be present when decoded.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class NewsletterRequestDto(val email: String)
