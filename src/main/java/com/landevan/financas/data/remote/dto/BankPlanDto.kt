/*
 * Serializable plan limits and current usage; any field missing from the JSON takes its default,
 * such as plan "free" with maxBanks 2.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BankPlanDto(
    val plan: String = "free",
    val maxBanks: Int = 2,
    val banks: Int = 0,
    val canConnectMore: Boolean = true,
    val maxConsents: Int = 2,
    val consents: Int = 0,
    val canCreateConsent: Boolean = true
)
