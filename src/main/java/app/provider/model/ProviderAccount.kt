/*
 * Provider account as an immutable value; institution, available balance and update time default
 * to null when omitted.
 */
package app.provider.model

import app.money.Money
import java.time.Instant

data class ProviderAccount(
    val externalId: String,
    val institutionName: String? = null,
    val name: String,
    val type: String,
    val balance: Money,
    val availableBalance: Money? = null,
    val currency: String,
    val lastUpdatedAt: Instant? = null,
)
