package app.debt.model

import app.finance2.ReconciliationStatus
import app.finance2.ReconciliationTargetType
import java.time.Instant

/**
 * Ligação polimórfica entre uma transação bancária e o item de
 * dívida associado. `(targetType, targetId)` aponta para o alvo.
 */
data class ReconciliationEntity(
    val id: Long = 0,
    val transactionId: Long,
    val targetType: ReconciliationTargetType,
    val targetId: Long,
    val status: ReconciliationStatus,
    val confidence: Double? = null,
    val createdAt: Instant,
    val updatedAt: Instant,
)
