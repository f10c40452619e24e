/*
 * Wraps accounts under results, which decodes to an empty list when the key is absent.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoAccountsResponseDto(
    val results: List<MalvoAccountDto> = emptyList(),
)
