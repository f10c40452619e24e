/*
 * Immutable credit card record with limit, billing days and optional links to an account and
 * organization.
 */
package app.finance2

import app.money.Money

/**
 * Only name, limit, closingDay and dueDay lack defaults.
 */
data class CreditCard(
    val id: Long = 0,
    val name: String,
    val institution: String? = null,
    val limit: Money,
    val availableLimit: Money? = null,
    val closingDay: Int,
    val dueDay: Int,
    val accountId: Long? = null,
    val isDemo: Boolean = false,
    val externalAccountId: String? = null,
    val organizationId: String? = null,
)
