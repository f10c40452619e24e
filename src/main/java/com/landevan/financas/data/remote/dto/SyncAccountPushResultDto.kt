/*
 * Reply to an account push, pairing an acceptance flag with the returned record.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncAccountPushResultDto(val accepted: Boolean, val record: SyncAccountRecordDto)
