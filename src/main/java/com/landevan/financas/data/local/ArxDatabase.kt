/*
 * Declares the Room database's DAO accessors, one per group of tables, and the ordered list of
 * schema migrations.
 */
package com.landevan.financas.data.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import app.database.AccountDao
import app.database.BankConnectionDao
import app.database.CategoryDao
import app.database.ChatMessageDao
import app.database.CreditCardDao
import app.database.DebtDao
import app.database.GoalContributionDao
import app.database.GoalDao
import app.database.MaintenanceDao
import app.database.PlannedExpenseDao
import app.database.ReconciliationDao
import app.database.SyncStateDao
import app.database.TransactionDao
import app.db.schema.SchemaMigration

/** The app's Room database, `arx-financas.db`, schema version 9; Room builds [ArxDatabase_Impl]. */
abstract class ArxDatabase : RoomDatabase() {
    abstract fun accountDao(): AccountDao

    abstract fun categoryDao(): CategoryDao

    abstract fun transactionDao(): TransactionDao

    abstract fun reconciliationDao(): ReconciliationDao

    abstract fun plannedExpenseDao(): PlannedExpenseDao

    abstract fun debtDao(): DebtDao

    abstract fun goalDao(): GoalDao

    abstract fun goalContributionDao(): GoalContributionDao

    abstract fun creditCardDao(): CreditCardDao

    abstract fun bankConnectionDao(): BankConnectionDao

    abstract fun syncStateDao(): SyncStateDao

    abstract fun chatMessageDao(): ChatMessageDao

    abstract fun maintenanceDao(): MaintenanceDao

    /**
     * MIGRATIONS maps it = 0..7 to SchemaMigration(it + 1, it + 2, it): it = 0 gives (1, 2, 0) and
     * it = 7 gives (8, 9, 7). The result is eight consecutive version pairs with no gap, so every
     * version from 1 up can step to 9.
     */
    companion object {
        /** The steps from version 1 to 9, one per schema change. */
        @JvmField
        val MIGRATIONS: Array<Migration> = (0 until 8).map { SchemaMigration(it + 1, it + 2, it) }.toTypedArray()
    }
}
