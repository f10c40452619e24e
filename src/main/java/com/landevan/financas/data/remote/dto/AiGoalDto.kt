/*
 * Serializable goal summary with progress fraction and remaining amount in cents.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class AiGoalDto(
    val name: String,
    val progressFraction: Float,
    val remainingCents: Long,
)
