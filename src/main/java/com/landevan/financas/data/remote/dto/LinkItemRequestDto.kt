/*
 * Serializable request body whose only field is the itemId string.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkItemRequestDto(
    val itemId: String,
)
