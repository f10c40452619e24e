/*
 * Decodes a sync pull reply holding transaction, goal, debt and account records plus a cursor.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Lists default to empty when a key is absent; cursor has no default, so decoding fails without
 * it.
 */
@Serializable
data class SyncPullResponseDto(
    val transactions: List<SyncTransactionRecordDto> = emptyList(),
    val goals: List<SyncGoalRecordDto> = emptyList(),
    val debts: List<SyncDebtRecordDto> = emptyList(),
    val accounts: List<SyncAccountRecordDto> = emptyList(),
    val cursor: String
)
