/*
 * Round-trips a password-protected backup through BackupViewModel on a real file database: back
 * up, change the data, read the file back, retry the password, confirm and restore. BackupManager
 * is built over the same database the test writes to with raw SQL. Reopening the database file
 * afterwards shows what the restore left.
 */
package app.backup

import android.app.Application
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.backup.restore.BackupManager
import app.dates.TimeSource
import app.db.schema.CategorySeedMigration
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.TransactionRepository
import app.testing.eventually
import com.landevan.financas.data.local.ArxDatabase
import java.io.File
import java.time.Clock
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.AppRuntimeState
import standin.keystore.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupViewModelTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    // As SwitchingProvider's bindings 13 and 52 build them.
    private fun open(): ArxDatabase = Room.databaseBuilder(context, ArxDatabase::class.java, "arx-financas.db")
        .addMigrations(*ArxDatabase.MIGRATIONS).addCallback(CategorySeedMigration).build()

    private fun manager(db: ArxDatabase): BackupManager {
        val clock = TimeSource(Clock.systemUTC(), ZoneOffset.UTC)
        val io = Dispatchers.IO
        return BackupManager(
            context, db, Json { ignoreUnknownKeys = true; explicitNulls = false },
            TransactionRepository(db, db.transactionDao(), db.accountDao(), clock, AppRuntimeState(), io),
            AccountRepository(db.accountDao(), clock, io), CategoryRepository(db.categoryDao(), io),
        )
    }

    /**
     * Raw SQL bypasses the repositories; each account starts with 1500 cents.
     */
    private fun addAccount(db: ArxDatabase, name: String) = db.openHelper.writableDatabase.execSQL(
        "INSERT INTO accounts (name, type, currentBalanceCents, currency, archived, isDemo, createdAt, updatedAt) VALUES (?, 'CHECKING', 1500, 'BRL', 0, 0, 1, 1)",
        arrayOf(name),
    )

    /**
     * Walks the cursor until moveToNext fails, collecting the names in insertion order.
     */
    private fun accountNames(db: ArxDatabase) = db.openHelper.readableDatabase.query("SELECT name FROM accounts ORDER BY id")
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    @Test
    fun backupWithPasswordIsSavedToAFileAndRestoredOverLaterChanges() {
        AndroidKeyStoreStandIn.install()
        val db = open()
        addAccount(db, "Nubank")
        val vm = BackupViewModel(context, manager(db))
        val uri = Uri.fromFile(File(context.filesDir, "finapp-backup.finapp"))
        runBlocking { vm.backupToUri(uri, "segredo-123".toCharArray()) }
        assertEquals(Message("Backup salvo."), vm.uiState.value)
        // Added after the backup, so it must be gone once the backup is restored.
        addAccount(db, "Inter")

        runBlocking { vm.readBackupFile(uri) }
        // Reading a protected file asks for the password; false means there has been no wrong
        // attempt yet.
        assertEquals(NeedsPassword(false), vm.uiState.value)
        vm.providePassword("errada".toCharArray())
        // providePassword does not suspend, so the test polls until the state changes.
        eventually { vm.uiState.value == NeedsPassword(true) }
        vm.providePassword("segredo-123".toCharArray())
        eventually { vm.uiState.value is Confirm }
        val summary = (vm.uiState.value as Confirm).summary
        // One account and eleven categories; the test adds no categories, so all eleven come from
        // the database setup.
        assertEquals(listOf(1, 11), listOf(summary.accountCount, summary.categoryCount))

        runBlocking { vm.restore() }
        assertEquals(BackupState.Done, vm.uiState.value)
        // The app restarts on the restored database; the replaced one was kept, encrypted, first.
        val restored = open()
        assertEquals(listOf("Nubank"), accountNames(restored))
        restored.close()
        // Exactly one file is left in backups, and its name starts with pre-restore-.
        assertTrue(File(context.filesDir, "backups").listFiles()!!.single().name.startsWith("pre-restore-"))
    }
}
