/*
 * Describes one account with its current balance, optional available balance, currency and
 * optional link to a bank connection and last sync time.
 */
package app.finance2

import app.money.Money
import java.time.Instant

/**
 * Defaults: id 0, currency "BRL", not archived, not demo.
 */
data class Account(
    val id: Long = 0,
    val name: String,
    val type: AccountType,
    val institution: String? = null,
    val currentBalance: Money,
    val availableBalance: Money? = null,
    val currency: String = "BRL",
    val bankConnectionId: Long? = null,
    val externalAccountId: String? = null,
    val lastSyncAt: Instant? = null,
    val archived: Boolean = false,
    val isDemo: Boolean = false,
)
