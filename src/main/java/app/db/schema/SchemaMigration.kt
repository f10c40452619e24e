/*
 * Applies one schema step, chosen by `variant`, inside Room's migrate callback and passes the
 * start and end versions unchanged to Migration. Each step adds a table, nullable or defaulted
 * columns, and their indexes. Any variant outside 0 to 6 runs the last block.
 */
package app.db.schema

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Migrações de schema; `variant` escolhe o passo aplicado.
internal class SchemaMigration(start: Int, end: Int, private val variant: Int) : Migration(start, end) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // No branch falls through to another, so each SchemaMigration object performs exactly one
        // step.
        when (variant) {
            0 -> {
                // IF NOT EXISTS keeps this statement from failing when the table is already
                // present. AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `goal_contributions` (\n" +
                    "    `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "    `goalId` INTEGER NOT NULL,\n" +
                    "    `amountCents` INTEGER NOT NULL,\n" +
                    "    `date` TEXT NOT NULL,\n" +
                    "    `source` TEXT NOT NULL,\n" +
                    "    `note` TEXT,\n" +
                    "    `isDemo` INTEGER NOT NULL,\n" +
                    "    `createdAt` INTEGER NOT NULL\n" +
                    ")")
                // These are three separate single-column indexes rather than one composite index,
                // so goalId, date and isDemo can each be filtered on alone.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_contributions_goalId` ON `goal_contributions` (`goalId`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_contributions_date` ON `goal_contributions` (`date`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_contributions_isDemo` ON `goal_contributions` (`isDemo`)")
                // transferDirection is nullable and has no default, so existing transactions read
                // NULL for it.
                db.execSQL("ALTER TABLE `transactions` ADD COLUMN `transferDirection` INTEGER")
                // SQLite accepts ADD COLUMN with NOT NULL only when a default is given, and every
                // existing debt row gets 'OTHER'.
                db.execSQL("ALTER TABLE `debts` ADD COLUMN `kind` TEXT NOT NULL DEFAULT 'OTHER'")
            }
            1 -> {
                // Coluna externalAccountId nullable em accounts + índice único.
                db.execSQL("ALTER TABLE `accounts` ADD COLUMN `externalAccountId` TEXT")
                // A UNIQUE index in SQLite still admits many NULLs, so old rows left NULL by the
                // ADD COLUMN do not collide. For example, three old accounts with NULL pass, but
                // two accounts with the same non-null id fail.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_externalAccountId` ON `accounts` (`externalAccountId`)")
            }
            2 -> {
                db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `text` TEXT NOT NULL, `fromUser` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `imageUri` TEXT, `fromVoice` INTEGER NOT NULL)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_timestamp` ON `chat_messages` (`timestamp`)")
            }
            3 -> {
                db.execSQL("ALTER TABLE `credit_cards` ADD COLUMN `externalAccountId` TEXT")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_credit_cards_externalAccountId` ON `credit_cards` (`externalAccountId`)")
            }
            4 -> {
                db.execSQL("ALTER TABLE `invoices` ADD COLUMN `externalBillId` TEXT")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_externalBillId` ON `invoices` (`externalBillId`)")
            }
            // This index is plain rather than unique, so many transactions may share one
            // organizationId.
            5 -> {
                db.execSQL("ALTER TABLE `transactions` ADD COLUMN `organizationId` TEXT")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_organizationId` ON `transactions` (`organizationId`)")
            }
            // Each table gets externalId with its own unique index. The ALTER runs before each
            // CREATE INDEX because the index needs the column to exist.
            6 -> {
                db.execSQL("ALTER TABLE `goals` ADD COLUMN `externalId` TEXT")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_goals_externalId` ON `goals` (`externalId`)")
                db.execSQL("ALTER TABLE `debts` ADD COLUMN `externalId` TEXT")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_debts_externalId` ON `debts` (`externalId`)")
                db.execSQL("ALTER TABLE `debt_installments` ADD COLUMN `externalId` TEXT")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_debt_installments_externalId` ON `debt_installments` (`externalId`)")
            }
            else -> {
                // This block is reached by any variant other than 0 to 6, such as 7 or -1.
                db.execSQL("ALTER TABLE `bank_connections` ADD COLUMN `organizationId` TEXT")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_connections_organizationId` ON `bank_connections` (`organizationId`)")
                db.execSQL("ALTER TABLE `credit_cards` ADD COLUMN `organizationId` TEXT")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_cards_organizationId` ON `credit_cards` (`organizationId`)")
            }
        }
    }
}
