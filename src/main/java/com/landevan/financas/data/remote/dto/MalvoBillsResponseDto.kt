/*
 * Wraps a list of bills; a missing results field decodes to an empty list.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoBillsResponseDto(
    val results: List<MalvoBillDto> = emptyList()
)
