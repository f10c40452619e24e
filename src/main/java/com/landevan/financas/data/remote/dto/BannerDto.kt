/*
 * Serializable banner; missing id, title and message become empty strings, while missing image and
 * action fields stay null.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BannerDto(
    val id: String = "",
    val title: String = "",
    val message: String = "",
    val imageUrl: String? = null,
    val ctaLabel: String? = null,
    val ctaUrl: String? = null
)
