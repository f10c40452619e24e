/*
 * Holds one decoded transaction: amount, date and type must be present, while absent optional
 * fields become null.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoTransactionDto(
    val id: String? = null,
    val description: String? = null,
    val descriptionRaw: String? = null,
    val amount: Double,
    val date: String,
    val type: String,
    val category: String? = null,
    val accountId: String? = null,
)
