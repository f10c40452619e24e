/*
 * Writes a Reconciliation as a ReconciliationEntity through the DAO's update, taking its
 * timestamps from a single clock reading.
 */
package app.finance.loader

import app.finance2.Reconciliation
import app.debt.model.ReconciliationEntity
import java.time.Instant

internal class UpdatePlannedExpenseContinuation(
    private val repository: RecurringRepository,
    private val plannedExpense: Reconciliation,
) {
    /**
     * A createdAt equal to Instant.EPOCH is replaced by now, and any other instant is kept as
     * given; updatedAt is always now.
     */
    suspend fun invoke() = repository.clock.nowInstant().let { now ->
        repository.api.update(
            ReconciliationEntity(
                transactionId = plannedExpense.transactionId,
                targetType = plannedExpense.targetType,
                targetId = plannedExpense.targetId,
                status = plannedExpense.status,
                createdAt = if (plannedExpense.createdAt == Instant.EPOCH) {
                    now
                } else {
                    plannedExpense.createdAt
                },
                updatedAt = now,
            ),
        )
    }
}
