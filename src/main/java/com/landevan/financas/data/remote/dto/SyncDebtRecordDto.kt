/*
 * Serializable debt record that, unlike SyncDebtDto, requires a non-null id; amounts are Long
 * cents, and a missing deleted field decodes as false.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncDebtRecordDto(
    val id: String,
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
