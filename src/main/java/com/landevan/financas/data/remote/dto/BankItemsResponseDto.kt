/*
 * Wraps bank items; a missing items key decodes as an empty list.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BankItemsResponseDto(
    val items: List<BankItemDto> = emptyList(),
)
