/*
 * Decodes one bank item; only itemId is required, and the rest, timestamps included, are raw
 * nullable strings.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BankItemDto(
    val itemId: String,
    val connectorName: String? = null,
    val status: String? = null,
    val executionStatus: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
