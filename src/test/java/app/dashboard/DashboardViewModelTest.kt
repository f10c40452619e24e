/*
 * Builds DashboardViewModel from a FinanceGraph database and the network stack, with real import,
 * sync and settings pieces, and checks its state for a chosen month. The first test seeds one
 * account, three transactions over March and April 2024, and a goal with a contribution. It reads
 * the March home state, moves to April, and reads the previous month's overview. The second test
 * wraps the api so that getBankPlan returns without suspending. It checks that both the dashboard
 * and BankPlanViewModel still keep that plan.
 */
package app.dashboard

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager
import app.config.MaintenanceMessageSource
import app.budget.MonthOverview
import app.auth.AuthRepository
import app.data.Repository
import app.journey.BankPlanViewModel
import app.remote.BankApi
import app.finance.loader.AccountStore
import app.finance2.Bill
import app.finance2.Granularity
import app.finance2.GoalRecord
import app.finance2.TransactionType
import app.imports.ImportPresenter
import app.money.Money
import app.prefs.BannersPrefs
import app.prefs.BillingPlanStore
import app.prefs.PrivacyPrefs
import app.provider.model.FinanceRepository
import app.settings.SettingsReader
import app.sync.OpenFinanceSync
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.await
import app.usecase.AccountBalanceUseCase
import demo.DemoDataRepository
import entitlements.EntitlementSyncDispatcher
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository
import startup.LauncherIconSyncUseCase
import sync.FinancialSyncScheduler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashboardViewModelTest {
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    /** The home's view model on [api]. */
    private fun dashboard(api: BankApi = net.api): DashboardViewModel {
        // WorkManager may be initialized only once per process, and FinancialSyncScheduler relies
        // on it. The check lets a second dashboard in the same run skip the call.
        if (!WorkManager.isInitialized()) WorkManager.initialize(g.context, Configuration.Builder().build())
        // The given api feeds the settings, the sync and the view model alike, so a wrapper passed
        // in reaches all three.
        val config = RemoteSettingsRepository(api, net.dataStore, net.json)
        val sync = OpenFinanceSync(FinanceRepository(api, net.session, MaintenanceMessageSource(config)),
            AccountStore(g.db.bankConnectionDao(), g.clock, Dispatchers.IO), g.accounts, g.transactions, g.cards, g.categories, g.clock, g.runtime)
        return g.vm(DashboardViewModel(
            ImportPresenter(g.transactionLookup(), AccountBalanceUseCase(g.accounts, g.cards), g.calendarSource(), SettingsReader(g.goals), g.goals, g.clock),
            g.transactionLookup(), DemoDataRepository(g.db.maintenanceDao(), Dispatchers.IO), sync, g.insightRepository(config, net.dataStore),
            g.period, g.clock,
            // The mood and launcher-icon sources (DataSyncTask kind 1, StartupDependencies) stand in no file yet.
            EntitlementSyncDispatcher { flowOf(Granularity.HAPPY) }, LauncherIconSyncUseCase { },
            PrivacyPrefs(net.dataStore), BannersPrefs(net.dataStore), api, config, FinancialSyncScheduler(g.context), g.runtime,
            BillingPlanStore(net.dataStore),
        ))
    }

    @Test
    fun homeStateOfTheSelectedMonth() = runBlocking {
        // Opening balance of Money(200_000), before the seeded transactions.
        val account = g.account("Nubank", 200_000)
        g.tx(account, TransactionType.INCOME, 300_000, LocalDate.of(2024, 3, 1), "Salário")
        g.tx(account, TransactionType.EXPENSE, 120_000, LocalDate.of(2024, 3, 2), "Aluguel")
        g.tx(account, TransactionType.EXPENSE, 40_000, LocalDate.of(2024, 4, 2), "Mercado")
        val goal = g.goals.save(Bill(name = "Viagem", targetAmount = Money(100_000), icon = "plane"))
        g.goals.addContribution(GoalRecord(goalId = goal, amount = Money(25_000), date = LocalDate.of(2024, 3, 3)))
        val vm = dashboard()
        // The flow of PeriodDataFlow is typed Any?: the home state, or the previous month's overview.
        val march = vm.dashboardState.await { !(it as DashboardUiState).loading && it.summary != null } as DashboardUiState
        val home = march.summary!!
        assertEquals(YearMonth.of(2024, 3), march.month)
        // March has income of 300,000 and expenses of 120,000. Free money is 340,000, the same as
        // the total balance: 200,000 + 300,000 − 120,000 − 40,000, so April's expense is counted
        // there too.
        assertEquals(listOf(300_000L, 120_000L, 340_000L), listOf(home.monthOverview.income.cents, home.monthOverview.expenses.cents, home.monthOverview.freeMoney.cents))
        assertEquals(340_000L to listOf("Nubank"), home.myMoney.totalBalance.cents to home.myMoney.accounts.map { it.name })
        assertEquals("Viagem", home.topGoal!!.name)
        assertEquals(false, march.isDemo)
        // HAPPY comes from the EntitlementSyncDispatcher lambda passed in dashboard().
        assertEquals(Granularity.HAPPY, vm.modeState.await { it == Granularity.HAPPY })

        // Moving the shared period to April reloads the state, and loading must end before the
        // summary is read.
        vm.period.nextMonth()
        val april = (vm.dashboardState.await { (it as DashboardUiState).month == YearMonth.of(2024, 4) && !it.loading } as DashboardUiState).summary!!.monthOverview
        // April has only the 40,000 expense and no income.
        assertEquals(0L to 40_000L, april.income.cents to april.expenses.cents)
        // With April selected, previousMonthData is March's overview, whose expenses are the
        // 120,000 transaction.
        assertEquals(120_000L, (vm.previousMonthData.await { (it as MonthOverview?)?.period?.start?.monthValue == 3 } as MonthOverview).expenses.cents)
    }

    @Test
    fun aPlanAnsweredBeforeTheCallSuspendsIsKeptByTheHomeAndTheJourney() {
        runBlocking { AuthRepository(net.api, net.session, net.json).register("Bia", "bia.${System.nanoTime()}@exemplo.com", "senha-forte-1") }
        // The stand-in's plan, handed back without suspending, as when it answers before the call suspends.
        val atOnce = object : BankApi by net.api {
            // The nested runBlocking has the answer before this suspend function returns, so it
            // never suspends.
            override suspend fun getBankPlan() = runBlocking { net.api.getBankPlan() }
        }
        // Read without awaiting, right after the view model is built.
        assertEquals("free", dashboard(atOnce).planState.value?.plan)
        assertEquals("free", g.vm(BankPlanViewModel(object : Repository {}, g.period, atOnce)).plan.value?.plan)
    }
}
