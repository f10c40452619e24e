/*
 * Decodes an ok flag; an absent field reads as false.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class OkResponseDto(val ok: Boolean = false)
