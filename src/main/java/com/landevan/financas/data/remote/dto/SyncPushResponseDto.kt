/*
 * Decodes push results, one list each for transactions, goals, debts and accounts.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every field has an empty default, so a reply missing any of these keys still decodes.
 */
@Serializable
data class SyncPushResponseDto(
    val transactions: List<SyncTransactionPushResultDto> = emptyList(),
    val goals: List<SyncGoalPushResultDto> = emptyList(),
    val debts: List<SyncDebtPushResultDto> = emptyList(),
    val accounts: List<SyncAccountPushResultDto> = emptyList()
)
