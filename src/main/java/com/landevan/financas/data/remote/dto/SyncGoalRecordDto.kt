package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/** Registro de meta, também usado no resultado de push. */
@Serializable
data class SyncGoalRecordDto(
    val id: String,
    val name: String,
    val targetAmountCents: Long,
    val accumulatedAmountCents: Long,
    val iconKey: String? = null,
    val updatedAt: String,
    val deleted: Boolean = false,
)
