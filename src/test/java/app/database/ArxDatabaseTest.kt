/*
 * Checks that the Room database comes up with the right tables and seed categories when new, and
 * that a file taken back to schema version 1 migrates forward with its rows kept. Both tests use
 * open() on the same on-disk file name, with every migration and the seed callback. The migration
 * test works in three steps: it opens and queries once so the file exists at the current schema,
 * edits the file with a raw SQLiteDatabase connection, then lets Room reopen it. tables() reads
 * sqlite_master directly so the count leaves out SQLite's and Android's bookkeeping tables.
 */
package app.database

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db.schema.CategorySeedMigration
import com.landevan.financas.data.local.ArxDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArxDatabaseTest {
    /**
     * Robolectric's application context; getDatabasePath resolves the database file under it, so
     * the raw connections reach the same file Room uses.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()

    // As SwitchingProvider's binding 13 builds it.
    private fun open(): ArxDatabase =
        Room.databaseBuilder(context, ArxDatabase::class.java, "arx-financas.db")
            .addMigrations(*ArxDatabase.MIGRATIONS).addCallback(CategorySeedMigration).build()

    /**
     * Uses a cursor loop that ends at the first moveToNext returning false; use closes the cursor.
     * Names starting with sqlite_, Room's room_master_table and android_metadata are left out, so
     * only the schema's own tables are counted.
     */
    private fun tables(db: SQLiteDatabase): List<String> =
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' AND name NOT IN ('room_master_table', 'android_metadata')", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun newDatabaseHasTheTablesAndTheSeedCategories() = runBlocking {
        // Room opens the file lazily, so the getAll call on the next line creates it and runs the
        // seed callback before the raw read.
        val db = open()
        val categories = db.categoryDao().getAll()
        // Opens a second, read-only connection on the same file and counts 15 schema tables.
        assertEquals(15, SQLiteDatabase.openDatabase(context.getDatabasePath("arx-financas.db").path, null, SQLiteDatabase.OPEN_READONLY).use { tables(it) }.size)
        // The seed must include this category, flagged as a system category.
        assertTrue(categories.any { it.name == "Dívidas" && it.isSystem })
        assertEquals("Dívidas", db.categoryDao().getByName("Dívidas")?.name)
        db.close()
    }

    @Test
    fun versionOneDatabaseMigratesToNineAndKeepsItsRows() = runBlocking {
        // Opening and querying once makes sure the file exists at the current schema. Closing
        // releases Room's connection before the file is edited by hand.
        open().apply { categoryDao().getAll(); close() }
        // Take the version 9 file back to version 1: undo what each migration adds.
        val path = context.getDatabasePath("arx-financas.db").path
        // A raw connection outside Room can change the schema and user_version freely.
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use { raw ->
            raw.execSQL("DROP TABLE goal_contributions")
            raw.execSQL("DROP TABLE chat_messages")
            // Indexes are dropped before their columns because SQLite refuses ALTER TABLE DROP
            // COLUMN on an indexed column.
            listOf("accounts_externalAccountId", "credit_cards_externalAccountId", "invoices_externalBillId", "transactions_organizationId",
                "goals_externalId", "debts_externalId", "debt_installments_externalId", "bank_connections_organizationId", "credit_cards_organizationId")
                .forEach { raw.execSQL("DROP INDEX index_$it") }
            // Each entry has the form "table.column" and is split at the dot into the pair passed
            // to DROP COLUMN.
            listOf("transactions.transferDirection", "debts.kind", "accounts.externalAccountId", "credit_cards.externalAccountId", "invoices.externalBillId",
                "transactions.organizationId", "goals.externalId", "debts.externalId", "debt_installments.externalId", "bank_connections.organizationId",
                "credit_cards.organizationId").forEach { val (t, c) = it.split("."); raw.execSQL("ALTER TABLE $t DROP COLUMN $c") }
            // Rows are inserted without the dropped columns, so after migration those columns hold
            // whatever the migrations give them.
            raw.execSQL("INSERT INTO accounts (name, type, currentBalanceCents, currency, archived, isDemo, createdAt, updatedAt) VALUES ('Nubank', 'CHECKING', 1500, 'BRL', 0, 0, 1, 1)")
            raw.execSQL("INSERT INTO debts (name, creditor, originalAmountCents, outstandingBalanceCents, totalInstallments, paidInstallments, installmentAmountCents, firstDueDate, dueDayOfMonth, status, isDemo, createdAt, updatedAt) VALUES ('Carro', 'Banco', 1000, 800, 10, 2, 100, '2024-01-10', 10, 'ON_TRACK', 0, 1, 1)")
            // Setting user_version to 1 makes Room treat the file as version 1 on the next open
            // and run every migration from there.
            raw.version = 1
        }
        val db = open()
        // The accounts table was empty before the raw insert, so that row got id 1.
        val account = db.accountDao().getById(1)!!
        assertEquals("Nubank" to 1500L, account.name to account.currentBalanceCents)
        // The migration adds this column as null for rows that already exist.
        assertEquals(null, account.externalAccountId)
        // The old debt row has no kind, so it must come back as OTHER after the migration.
        assertEquals("OTHER", db.debtDao().getDebt(1)!!.kind.name)
        assertEquals(11, db.categoryDao().getAll().size)
        // The chat table was dropped above, so a successful clear shows the migration recreated
        // it.
        db.chatMessageDao().clear()
        db.close()
    }
}
