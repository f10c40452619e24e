package app.debt.model

import app.finance2.SyncResult
import java.time.Instant

/**
 * Estado de sincronização por escopo.
 */
data class SyncStateEntity(
    val scope: String,
    val lastSyncAt: Instant?,
    /** Cursor da última sincronização. */
    val lastCursor: String?,
    val lastResult: SyncResult,
    val updatedAt: Instant,
)
