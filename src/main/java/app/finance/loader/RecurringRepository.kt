package app.finance.loader

import app.dates.TimeSource
import app.database.ReconciliationDao
import app.finance2.Reconciliation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * This class holds the api and clock that the continuations read directly.
 */
class RecurringRepository(
    val api: ReconciliationDao,
    val clock: TimeSource,
    private val dispatcher: CoroutineDispatcher,
) {
    /** Stores the reconciliation of a transaction with a debt installment or a planned expense; returns its id. */
    suspend fun save(reconciliation: Reconciliation): Long =
        withContext(dispatcher) { UpdatePlannedExpenseContinuation(this@RecurringRepository, reconciliation).invoke() }
}
