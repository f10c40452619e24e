/*
 * Serializable monthly money snapshot in whole cents, with goal summaries that default to empty
 * when absent.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AiContextDto(
    val monthLabel: String,
    val currentBalanceCents: Long,
    val freeMoneyCents: Long,
    val incomeCents: Long,
    val expensesCents: Long,
    val totalDebtRemainingCents: Long,
    val goals: List<AiGoalDto> = emptyList(),
)
