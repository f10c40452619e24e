/*
 * Serializable response where linked falls back to false and item to null when absent.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class LinkItemResponseDto(
    val linked: Boolean = false,
    val item: BankItemDto? = null,
)
