/*
 * Synced account record with a required id; deleted defaults to false when absent.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncAccountRecordDto(val id: String, val name: String, val currentBalanceCents: Long, val updatedAt: String, val deleted: Boolean = false)
