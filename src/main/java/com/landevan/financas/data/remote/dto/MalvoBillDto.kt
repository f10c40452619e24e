/*
 * Holds one decoded bill; the account and minimum payment default to null when missing from the
 * input.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoBillDto(
    val id: String,
    val accountId: String? = null,
    val dueDate: String,
    val totalAmount: Double,
    val minimumPaymentAmount: Double? = null
)
