/*
 * Holds one connection record as an immutable value whose state comes from ConnectionStatus.
 */
package app.debt.model

import app.finance2.ConnectionStatus
import java.time.Instant

/**
 * providerItemId, lastSyncAt and organizationId may be null.
 */
data class BankConnectionEntity(
    val id: Long,
    val providerKey: String,
    val providerItemId: String?,
    val institutionName: String,
    val status: ConnectionStatus,
    val lastSyncAt: Instant?,
    val createdAt: Instant,
    val updatedAt: Instant,
    val organizationId: String?,
)
