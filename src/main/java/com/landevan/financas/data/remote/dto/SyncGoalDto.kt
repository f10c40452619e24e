package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/** Objeto de meta enviado na sincronização. */
@Serializable
data class SyncGoalDto(
    val externalId: String? = null,
    val name: String,
    val targetAmountCents: Long,
    val accumulatedAmountCents: Long,
    val iconKey: String? = null,
    val updatedAt: String,
    val deleted: Boolean = false,
)
