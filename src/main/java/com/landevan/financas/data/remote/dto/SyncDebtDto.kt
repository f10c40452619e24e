/*
 * Serializable debt payload with an optional externalId, money amounts as Long cents and updatedAt
 * as a string; if externalId or deleted is absent when decoding, it becomes null or false.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncDebtDto(
    val externalId: String? = null,
    val name: String,
    val creditor: String,
    val originalAmountCents: Long,
    val outstandingBalanceCents: Long,
    val installmentAmountCents: Long,
    val paidInstallments: Int,
    val totalInstallments: Int,
    val dueDayOfMonth: Int,
    val updatedAt: String,
    val deleted: Boolean = false,
)
