/*
 * Immutable record of one linked bank and its sync state.
 */
package app.finance2

import java.time.Instant

/**
 * Value equality covers all seven fields, id included.
 */
data class BankConnection(
    val id: Long,
    val providerKey: String,
    val providerItemId: String?,
    val institutionName: String,
    val status: ConnectionStatus,
    val lastSyncAt: Instant?,
    val organizationId: String?,
)
