package app.database

import kotlinx.coroutines.flow.Flow

/** Room DAO of the demo-data count and the manual-data wipe; [RepositoryHolder] implements it. */
interface MaintenanceDao {
    /** How many demo rows the database holds, all tables together. */
    suspend fun countDemoRows(): Long

    /** The same count, again whenever one of [tables] changes. */
    fun observeDemoRowCount(tables: Array<String>): Flow<Long>

    /**
     * Deletes, in one transaction, every row the user entered by hand: transactions and
     * reconciliations not from Open Finance, accounts without a bank connection, debts and their
     * installments, goal contributions, planned expenses, credit cards and invoices.
     */
    suspend fun clearManualData()
}
