/*
 * Serializable transaction record keyed by a required id; category and deleted have defaults, so
 * decoding accepts input without them.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncTransactionRecordDto(
    val id: String,
    val type: String,
    val amountCents: Long,
    val description: String,
    val category: String? = null,
    val transactionDate: String,
    val status: String,
    val updatedAt: String,
    val deleted: Boolean = false,
)
