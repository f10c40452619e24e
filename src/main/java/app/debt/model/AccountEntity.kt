/*
 * Holds one account as an immutable value, with money kept as whole cents in Long fields.
 */
package app.debt.model

import app.finance2.AccountType
import java.time.Instant

/**
 * Only institution, available balance, connection id, external id and last sync time may be null;
 * copy() yields changed versions.
 */
data class AccountEntity(
    val id: Long,
    val name: String,
    val type: AccountType,
    val institution: String?,
    val currentBalanceCents: Long,
    val availableBalanceCents: Long?,
    val currency: String,
    val bankConnectionId: Long?,
    val externalAccountId: String?,
    val lastSyncAt: Instant?,
    val archived: Boolean,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
)
