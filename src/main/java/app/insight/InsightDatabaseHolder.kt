/*
 * Turns Room invalidations of eight tables into a signal with no payload.
 */
package app.insight

import com.landevan.financas.data.local.ArxDatabase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Tells when the data the insights read has changed (SwitchingProvider binding 21). */
class InsightDatabaseHolder(private val db: ArxDatabase) {
    /**
     * The map drops the table names, so callers learn only that something changed.
     */
    fun changes(): Flow<Unit> = db.invalidationTracker
        .createFlow("accounts", "transactions", "categories", "debts", "debt_installments", "goals", "goal_contributions", "planned_expenses")
        .map { }
}
