/*
 * Records a match between one transaction and a typed target, with its status and optional
 * confidence.
 */
package app.finance2

import java.time.Instant

/**
 * If omitted, updatedAt takes createdAt, which defaults to Instant.EPOCH.
 */
data class Reconciliation(
    val id: Long = 0,
    val transactionId: Long,
    val targetType: ReconciliationTargetType,
    val targetId: Long,
    val status: ReconciliationStatus,
    val confidence: Double? = null,
    val createdAt: Instant = Instant.EPOCH,
    val updatedAt: Instant = createdAt,
)
