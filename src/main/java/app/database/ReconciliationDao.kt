package app.database

import app.debt.model.ReconciliationEntity

/** Room DAO of the `reconciliations` table; [MatchStatusConverter] implements it. */
interface ReconciliationDao {
    /** Inserts the reconciliation, or updates it when its id exists; returns its id. */
    suspend fun update(reconciliation: ReconciliationEntity): Long
}
