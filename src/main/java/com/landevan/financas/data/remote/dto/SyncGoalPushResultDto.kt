package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

/** Resultado aceito/rejeitado para uma meta enviada em push. */
@Serializable
data class SyncGoalPushResultDto(
    val accepted: Boolean,
    val record: SyncGoalRecordDto,
)
