/*
 * Credit card record; besides externalId and name, every field is nullable and has no default.
 */
package app.provider.model

import app.money.Money

data class ProviderCreditCard(
    val externalId: String,
    val name: String,
    val institutionName: String?,
    val limit: Money?,
    val availableLimit: Money?,
    val closingDay: Int?,
    val dueDay: Int?,
    val currentBalance: Money?,
)
