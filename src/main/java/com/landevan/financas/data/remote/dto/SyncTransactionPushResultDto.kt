/*
 * Serializable pair of an accepted flag and its transaction record.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncTransactionPushResultDto(
    val accepted: Boolean,
    val record: SyncTransactionRecordDto,
)
