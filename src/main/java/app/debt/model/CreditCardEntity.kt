/*
 * Holds one credit card as an immutable value with its limits in whole cents.
 */
package app.debt.model

import java.time.Instant

/**
 * Only institution, availableLimitCents, accountId and the external and organization ids may be
 * null.
 */
data class CreditCardEntity(
    val id: Long,
    val name: String,
    val institution: String?,
    val limitCents: Long,
    val availableLimitCents: Long?,
    val closingDay: Int,
    val dueDay: Int,
    val accountId: Long?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val externalAccountId: String?,
    val organizationId: String?,
)
