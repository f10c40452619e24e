/*
 * Pairs an accepted flag with a SyncDebtRecordDto for kotlinx serialization.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncDebtPushResultDto(
    val accepted: Boolean,
    val record: SyncDebtRecordDto,
)
