/*
 * Serializable body for a sync push, holding four lists: transactions, goals, debts and accounts.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so a push can carry only some kinds.
 */
@Serializable
data class SyncPushRequestDto(
    val transactions: List<SyncTransactionDto> = emptyList(),
    val goals: List<SyncGoalDto> = emptyList(),
    val debts: List<SyncDebtDto> = emptyList(),
    val accounts: List<SyncAccountDto> = emptyList()
)
