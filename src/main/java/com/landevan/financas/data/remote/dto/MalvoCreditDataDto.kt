/*
 * Holds credit-limit and billing figures; every field defaults to null, so decoding accepts input
 * that omits any of them.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class MalvoCreditDataDto(
    val availableCreditLimit: Double? = null,
    val creditLimit: Double? = null,
    val balanceCloseDate: String? = null,
    val balanceDueDate: String? = null,
    val minimumPayment: Double? = null,
    val brand: String? = null,
    val level: String? = null,
    val status: String? = null
)
