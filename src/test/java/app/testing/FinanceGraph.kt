/*
 * Builds the data layer for tests: one Room database, a clock fixed at the given instant, one
 * AppRuntimeState and IO dispatcher, and the repositories over them. It also has helpers that
 * build use cases and seed accounts, categories and transactions. View models made in a test are
 * held in a ViewModelStore, so close can clear them before the database shuts. The flow helpers
 * let blocking test code wait for a value or a number of events while the main looper runs. next
 * starts undispatched, so its collector is subscribed before the call returns and no event sent
 * right after is missed.
 */
package app.testing

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.insight.InsightDatabaseHolder
import app.insight.InsightPreferences
import app.insight.MonthlySummaryBuilder
import app.insights2.InsightComposer
import insights.InsightRepositoryImpl
import settings.RemoteSettingsRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dates.MonthViewModel
import app.dates.TimeSource
import app.db.schema.CategorySeedMigration
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.finance.loader.DebtRepository
import app.finance.loader.GoalRepository
import app.finance.loader.PlannedExpenseRepository
import app.finance.loader.RecurringRepository
import app.finance.loader.TransactionRepository
import app.finance2.Account
import app.finance2.AccountSource
import app.finance2.AccountType
import app.finance2.Transaction
import app.finance2.TransactionType
import app.lookup.TransactionLookup
import app.money.Money
import app.usecase.AppServices
import app.usecase.CategorySpendingUseCase
import app.usecase.FinancialSummaryUseCase
import com.landevan.financas.data.local.ArxDatabase
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import runtime.AppRuntimeState

/**
 * The data side of the DI graph as SwitchingProvider and AppComponent build it (ids 12-23, 40, 56,
 * 57 and the AppComponent use-case helpers), over an in-memory database, at a fixed clock.
 */
class FinanceGraph(now: String = "2024-03-10T12:00:00Z", dbName: String? = null) {
    val context: Application = ApplicationProvider.getApplicationContext()
    /** In memory, or the file [dbName] (a backup reads and replaces the app's file, "arx-financas.db"). */
    val db: ArxDatabase = (if (dbName == null) Room.inMemoryDatabaseBuilder(context, ArxDatabase::class.java) else Room.databaseBuilder(context, ArxDatabase::class.java, dbName))
        .addMigrations(*ArxDatabase.MIGRATIONS).addCallback(CategorySeedMigration).build()
    /**
     * Defaults to 2024-03-10T12:00:00Z in UTC, so anything that asks for today gets March 10,
     * 2024.
     */
    val clock = TimeSource(Clock.fixed(Instant.parse(now), ZoneOffset.UTC), ZoneOffset.UTC)
    private val io = Dispatchers.IO
    val runtime = AppRuntimeState()
    val accounts = AccountRepository(db.accountDao(), clock, io)
    val transactions = TransactionRepository(db, db.transactionDao(), db.accountDao(), clock, runtime, io)
    val categories = CategoryRepository(db.categoryDao(), io)
    val debts = DebtRepository(db, db.debtDao(), clock, io)
    val goals = GoalRepository(db, db.goalDao(), db.goalContributionDao(), clock, io)
    val cards = CreditCardRepositoryImpl(db.creditCardDao(), clock, io)
    val planned = PlannedExpenseRepository(db.plannedExpenseDao(), clock, io)
    val reconciliations = RecurringRepository(db.reconciliationDao(), clock, io)
    val period = MonthViewModel(clock)

    /**
     * Each call builds a fresh use case over the same repositories, and none is cached.
     */
    fun financialSummaryUseCase() = FinancialSummaryUseCase(accounts, debts, planned)
    fun transactionLookup() = TransactionLookup(transactions, financialSummaryUseCase())
    fun categorySpendingUseCase() = CategorySpendingUseCase(transactions, categories)
    fun calendarSource() = AppServices(debts, clock)

    /** The insight engine (SwitchingProvider binding 11) over this graph. */
    fun insightRepository(config: RemoteSettingsRepository, dataStore: DataStore<Preferences>) = InsightRepositoryImpl(
        MonthlySummaryBuilder(financialSummaryUseCase(), transactionLookup(), categorySpendingUseCase(), transactions, categories, debts, goals, config, clock),
        InsightComposer(28), InsightPreferences(dataStore), config, InsightDatabaseHolder(db), clock,
    )

    suspend fun account(name: String, cents: Long) =
        accounts.save(Account(name = name, type = AccountType.CHECKING, currentBalance = Money(cents)))

    /**
     * Takes the first emission of all categories, then the first one with exactly that name. If
     * there is none, first throws NoSuchElementException.
     */
    suspend fun categoryId(name: String) = categories.observeAll().first().first { it.name == name }.id

    /**
     * The competence month is the month of day, so 2024-03-15 gives 2024-03. Every transaction is
     * MANUAL.
     */
    suspend fun tx(accountId: Long, type: TransactionType, cents: Long, day: LocalDate, description: String = "Compra", categoryId: Long? = null) =
        transactions.insert(Transaction(accountId = accountId, type = type, amount = Money(cents), description = description,
            categoryId = categoryId, transactionDate = day, competenceMonth = YearMonth.from(day), source = AccountSource.MANUAL))

    /**
     * Each view model is keyed by its hash code, so every instance passed to vm gets its own slot.
     */
    private val viewModels = ViewModelStore()

    /** Keeps [viewModel] until [close], which clears it as its screen would. */
    fun <T : ViewModel> vm(viewModel: T): T = viewModel.also { viewModels.put("vm${it.hashCode()}", it) }

    fun close() {
        // The view models are cleared first, so their scopes are cancelled before the database
        // they read closes.
        viewModels.clear()
        db.close()
    }
}

/**
 * The first value of the flow that passes [predicate]. The view models work on the main looper,
 * which this runs (see awaitMain) while it waits.
 */
@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun <T> Flow<T>.await(predicate: (T) -> Boolean = { true }): T {
    // Unconfined starts collecting at once on this thread, so a matching value the flow already
    // holds completes the result before any waiting.
    val result = GlobalScope.async(Dispatchers.Unconfined) { first(predicate) }
    try {
        // The value is wrapped in a list because awaitMain takes null to mean not yet. This way a
        // flow of nullable values can still return null.
        return awaitMain { if (result.isCompleted) listOf(result.getCompleted()) else null }.single()
    } finally {
        // Cancels the collection if waiting ended without a value.
        result.cancel()
    }
}

/** Values of an event flow collected from the moment [next] was called. */
class Events<T>(private val values: Deferred<List<T>>) {
    /**
     * Returns the collected list once take has reached its count, running the main looper until
     * then.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun await(): List<T> = awaitMain { if (values.isCompleted) values.getCompleted() else null }
}

/** Starts collecting [count] values of an event flow now, before the action that sends them. */
@OptIn(DelicateCoroutinesApi::class)
fun <T> Flow<T>.next(count: Int = 1): Events<T> =
    Events(GlobalScope.async(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { take(count).toList() })

/** Waits, running the main looper, until the job launched by a view model is done. */
fun Job.joinMain() = awaitMain { if (isCompleted) Unit else null }
