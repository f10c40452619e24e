/*
 * A page of transactions: missing results become empty, missing next becomes null.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoTransactionsResponseDto(
    val results: List<MalvoTransactionDto> = emptyList(),
    val next: String? = null,
)
