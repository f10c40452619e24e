/*
 * Runs the financial sync worker against a fresh in-memory Room database and the test network
 * stack. The first test saves an account, a transaction, a goal and a debt, and syncs them up. It
 * then changes data on the server through pushSync, syncs again, and checks that the edits, the
 * deletion and the new transaction came down while device-only fields survived. The second test
 * syncs with no session and expects a failure with no sync state written. Each sync builds a new
 * repository and worker through syncOnce.
 */
package sync

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import app.auth.AuthRepository
import app.database.AccountTypeConverter
import app.database.DebtEnumConverter
import app.database.EnumConverters
import app.database.PriorityGoalConverter
import app.database.SyncResultConverter
import app.database.SyncStateHolder
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.DebtRepository
import app.finance.loader.GoalRepository
import app.finance.loader.TransactionRepository
import app.finance2.Account
import app.finance2.AccountSource
import app.finance2.AccountType
import app.finance2.Bill
import app.finance2.Debt
import app.finance2.DebtKind
import app.finance2.DebtStatus
import app.finance2.Recurrence
import app.finance2.Transaction
import app.finance2.TransactionType
import app.money.Money
import app.testing.NetworkStack
import app.testing.workerParameters
import com.landevan.financas.data.local.ArxDatabase
import com.landevan.financas.data.remote.dto.SyncDebtDto
import com.landevan.financas.data.remote.dto.SyncGoalDto
import com.landevan.financas.data.remote.dto.SyncPushRequestDto
import com.landevan.financas.data.remote.dto.SyncTransactionDto
import com.landevan.financas.data.sync.FinancialSyncWorker
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.AppRuntimeState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit makes a new instance for each test, so each test gets its own in-memory database,
     * closed in close(), and no rows carry over.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ArxDatabase::class.java).addMigrations(*ArxDatabase.MIGRATIONS).build()
    private val net = NetworkStack(context)

    @After fun close() = db.close()

    /** FinancialSyncWorker as WorkerFactory builds it (id 26), on SyncRepository (id 27). */
    private fun syncOnce(): ListenableWorker.Result = runBlocking {
        val repository = SyncRepository(
            net.api, db.transactionDao() as EnumConverters, db.goalDao() as PriorityGoalConverter, db.debtDao() as DebtEnumConverter,
            db.accountDao() as AccountTypeConverter, db.categoryDao() as SyncStateHolder, db.syncStateDao() as SyncResultConverter,
        )
        // Calls doWork directly, without WorkManager, and returns the Result the worker reports.
        FinancialSyncWorker(context, workerParameters(), repository).doWork()
    }

    @Test
    fun localRecordsGoUpAndServerChangesComeDown() = runBlocking {
        // Registering leaves a session in net.session, which the push needs; nanoTime makes a new
        // address on every run.
        AuthRepository(net.api, net.session, net.json).register("Ana", "ana.${System.nanoTime()}@exemplo.com", "senha-forte-1")
        val clock = TimeSource(Clock.systemUTC(), ZoneOffset.UTC)
        // Seeds one record of each kind the sync carries; the transaction's recurrence and tags
        // are checked after the second sync.
        val accountId = AccountRepository(db.accountDao(), clock, Dispatchers.IO)
            .save(Account(name = "Carteira", type = AccountType.CASH, currentBalance = Money(5_000)))
        val today = LocalDate.now()
        val txId = TransactionRepository(db, db.transactionDao(), db.accountDao(), clock, AppRuntimeState(), Dispatchers.IO).insert(
            Transaction(accountId = accountId, type = TransactionType.EXPENSE, amount = Money(1_250), description = "Padaria",
                transactionDate = today, competenceMonth = YearMonth.from(today), source = AccountSource.MANUAL,
                recurrence = Recurrence.MONTHLY, tags = listOf("casa")),
        )
        val goalId = GoalRepository(db, db.goalDao(), db.goalContributionDao(), clock, Dispatchers.IO)
            .save(Bill(name = "Viagem", targetAmount = Money(300_000), savedAmount = Money(10_000), icon = "plane"))
        // An installment debt with an empty installment list; the server later marks its id as
        // deleted.
        val debtId = DebtRepository(db, db.debtDao(), clock, Dispatchers.IO).insertDebtWithInstallments(
            Debt(0, "Celular", "Loja", DebtKind.INSTALLMENT_PURCHASE, Money(120_000), Money(80_000), 12, 4, Money(10_000), null, today, 10,
                null, DebtStatus.ON_TRACK, null, false, Instant.EPOCH, Instant.EPOCH),
            emptyList(),
        )

        // A successful first sync gives each pushed record an external id and records the last
        // sync state with scope "cloud".
        assertEquals(ListenableWorker.Result.success(), syncOnce())
        val txExt = db.transactionDao().getById(txId)!!.externalId!!
        val goalExt = db.goalDao().getGoalOnce(goalId)!!.externalId!!
        val debtExt = db.debtDao().getDebt(debtId)!!.externalId!!
        assertNotNull(db.accountDao().getById(accountId)!!.externalAccountId)
        assertEquals("cloud", db.syncStateDao().lastState()!!.scope)

        // The web app changes the goal, deletes the debt and adds a transaction.
        val later = Instant.now().plusSeconds(60).toString()
        net.api.pushSync(
            SyncPushRequestDto(
                transactions = listOf(SyncTransactionDto(4_000, null, "income", "Freela", "Trabalho extra", today.toString(), later)),
                goals = listOf(SyncGoalDto(goalExt, "Viagem à praia", 300_000, 300_000, "beach", later)),
                debts = listOf(SyncDebtDto(debtExt, "Celular", "Loja", 120_000, 80_000, 10_000, 4, 12, 10, later, deleted = true)),
            ),
        )
        assertEquals(ListenableWorker.Result.success(), syncOnce())

        val goal = db.goalDao().getGoalOnce(goalId)!!
        // The saved amount 300_000 equals the target 300_000, and the goal is expected back as
        // ACHIEVED under its new name.
        assertEquals("Viagem à praia" to "ACHIEVED", goal.name to goal.status.name)
        assertNull(db.debtDao().getDebt(debtId))
        // single fails unless exactly one transaction has an external id other than the pushed
        // one's; that one must be the web transaction.
        val pulled = db.transactionDao().observeAll(null).first().single { it.externalId != txExt }
        // The pulled transaction is expected in an account named "Sincronizado da web", with its
        // "Trabalho extra" text as the name of its category.
        assertEquals("Sincronizado da web", db.accountDao().getById(pulled.accountId)!!.name)
        assertEquals("Trabalho extra", db.categoryDao().getById(pulled.categoryId!!)!!.name)
        assertEquals(TransactionType.INCOME to 4_000L, pulled.type to pulled.amountCents)
        // The pushed transaction comes back in the pull and keeps what only the device holds.
        val pushed = db.transactionDao().getById(txId)!!
        assertEquals(Recurrence.MONTHLY to listOf("casa"), pushed.recurrence to pushed.tags)
    }

    @Test
    fun aFailedSyncKeepsTheStateAndTheWorkerFails() {
        // No session: the backend refuses the push.
        runBlocking {
            // An unsynced account gives the worker something to push.
            AccountRepository(db.accountDao(), TimeSource(Clock.systemUTC(), ZoneOffset.UTC), Dispatchers.IO)
                .save(Account(name = "Carteira", type = AccountType.CASH, currentBalance = Money(0)))
        }
        assertEquals(ListenableWorker.Result.failure(), syncOnce())
        // A failed sync leaves the sync state table empty.
        assertNull(runBlocking { db.syncStateDao().lastState() })
    }
}
