/*
 * Builds the home-screen widget's own set of repositories and use cases over the database it is
 * handed, and exposes two flows from them. The account, debt and planned-expense repositories feed
 * one FinancialSummaryUseCase. The budget flow and the monthly insight builder share it, so the
 * widget's figures come from one calculation. The budget flow is a getter, so each read builds a
 * new flow for the month current at that read; a read just after midnight on the first picks the
 * new month. The alert flow is built once and maps the insight list to its head, or null when the
 * list is empty.
 */
package app.widget

import android.content.Context
import app.budget.Budget
import app.dates.DateRangeFactory
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.DebtRepository
import app.finance.loader.GoalRepository
import app.finance.loader.PlannedExpenseRepository
import app.finance.loader.TransactionRepository
import app.insight.InsightDatabaseHolder
import app.insight.InsightPreferences
import app.insight.MonthlySummaryBuilder
import app.insights2.InsightComposer
import app.lookup.TransactionLookup
import app.prefs.PrivacyPrefs
import app.usecase.CategorySpendingUseCase
import app.usecase.FinancialSummaryUseCase
import com.landevan.financas.data.local.ArxDatabase
import insights.InsightRepositoryImpl
import java.time.Clock
import java.time.YearMonth
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import runtime.AppRuntimeState
import settings.RemoteSettingsRepository

/**
 * What the home-screen widget ("Cofrinho") reads (SwitchingProvider binding 37): the data, the
 * hide-values choice, the WIDGET and DYNAMIC_WIDGET flags of the app config and the insight
 * preferences.
 */
class WidgetDependencies(
    val database: ArxDatabase,
    val privacyPrefs: PrivacyPrefs,
    val appConfig: RemoteSettingsRepository,
    val insightPreferences: InsightPreferences,
    val context: Context,
) {
    // The repositories over the widget's database, as the app's bindings 12-23 build them.
    private val zone = ZoneId.systemDefault()
    /**
     * The zone is read once, at construction, so this instance does not see a later change of the
     * device's zone. The budget flow's month is taken from this clock.
     */
    private val clock = TimeSource(Clock.system(zone), zone)
    private val io = Dispatchers.IO
    /**
     * Every repository gets the same clock and IO dispatcher, so their queries run off the main
     * thread and agree on what "today" is.
     */
    private val accounts = AccountRepository(database.accountDao(), clock, io)
    private val transactions = TransactionRepository(database, database.transactionDao(), database.accountDao(), clock, AppRuntimeState(), io)
    private val categories = CategoryRepository(database.categoryDao(), io)
    private val debts = DebtRepository(database, database.debtDao(), clock, io)
    private val goals = GoalRepository(database, database.goalDao(), database.goalContributionDao(), clock, io)
    /**
     * The one summary instance is shared by the budget flow and, through the summary builder and
     * the lookup, by the insight repository.
     */
    private val summary = FinancialSummaryUseCase(accounts, debts, PlannedExpenseRepository(database.plannedExpenseDao(), clock, io))
    private val insights = InsightRepositoryImpl(
        MonthlySummaryBuilder(summary, TransactionLookup(transactions, summary), CategorySpendingUseCase(transactions, categories),
            transactions, categories, debts, goals, appConfig, clock),
        InsightComposer(28), insightPreferences, appConfig, InsightDatabaseHolder(database), clock,
    )

    /** This month's budget, as the home shows it: what is free and what is committed. */
    val summaryFlow: Flow<Budget> get() = summary.observePeriod(DateRangeFactory.fromMonth(YearMonth.now(clock.clock)))

    /** The first open insight (the most pressing), which the Lumi line tells. */
    val alertFlow: Flow<WidgetInsight?> = insights.insights.map { list -> list.firstOrNull()?.let { WidgetInsight(it.id, it.title) } }
}
