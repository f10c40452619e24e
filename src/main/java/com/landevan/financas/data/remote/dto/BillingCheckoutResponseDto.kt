/*
 * Serializable checkout reply; checkoutUrl and checkoutId have no defaults, so decoding fails if
 * either is missing.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BillingCheckoutResponseDto(val checkoutUrl: String, val checkoutId: String)
