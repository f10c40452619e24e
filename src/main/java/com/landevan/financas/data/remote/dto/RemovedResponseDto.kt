/*
 * Decodes a removal reply; a missing removed key decodes as false.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RemovedResponseDto(
    val removed: Boolean = false
)
