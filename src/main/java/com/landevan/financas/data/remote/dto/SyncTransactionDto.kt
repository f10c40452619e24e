/*
 * Serializable transaction payload holding the amount in cents and other fields as strings; the
 * secondary constructor builds a non-deleted entry whose status is fixed to "pago".
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncTransactionDto(
    val externalId: String? = null,
    val type: String,
    val amountCents: Long,
    val description: String,
    val category: String? = null,
    val transactionDate: String,
    val status: String,
    val updatedAt: String,
    val deleted: Boolean = false,
) {
    /**
     * Putting amountCents first gives this overload a distinct positional signature from the
     * primary constructor; callers cannot choose status or deleted here.
     */
    constructor(
        amountCents: Long,
        externalId: String?,
        type: String,
        description: String,
        category: String?,
        transactionDate: String,
        updatedAt: String,
    ) : this(
        externalId = externalId,
        type = type,
        amountCents = amountCents,
        description = description,
        category = category,
        transactionDate = transactionDate,
        status = "pago",
        updatedAt = updatedAt,
        deleted = false,
    )
}
