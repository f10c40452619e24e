/*
 * Account state for sync; externalId may be null, and deleted defaults to false when absent.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SyncAccountDto(val externalId: String? = null, val name: String, val currentBalanceCents: Long, val updatedAt: String, val deleted: Boolean = false)
