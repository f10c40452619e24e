/*
 * Serializable checkout request for a plan; the customer is optional and is null when only the
 * plan is given.
 */
package com.landevan.financas.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class BillingCheckoutRequestDto(
    val plan: String,
    val customer: CustomerDto? = null,
) {
    constructor(plan: String) : this(plan = plan, customer = null)
}
