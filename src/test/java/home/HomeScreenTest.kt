/*
 * Renders the home tab on a fixed phone-sized screen. The dashboard view model behind it is wired
 * to the test graph and network stack, with one account and three transactions seeded across two
 * months. The test checks the balance, the month name and the month's result. It then steps to the
 * next month, hides the amounts and opens the journey card through a callback that TabHomeRoute
 * receives. Checks after a state change poll with await, because the view model loads
 * asynchronously.
 */
package home

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.work.Configuration
import androidx.work.WorkManager
import app.config.MaintenanceMessageSource
import app.dashboard.DashboardViewModel
import app.finance.loader.AccountStore
import app.finance2.Granularity
import app.finance2.TransactionType
import app.imports.ImportPresenter
import app.prefs.BannersPrefs
import app.prefs.BillingPlanStore
import app.prefs.PrivacyPrefs
import app.provider.model.FinanceRepository
import app.settings.SettingsReader
import app.sync.OpenFinanceSync
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.viewModelOwner
import app.theme.ArxTheme
import app.usecase.AccountBalanceUseCase
import demo.DemoDataRepository
import entitlements.EntitlementSyncDispatcher
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository
import startup.LauncherIconSyncUseCase
import sync.FinancialSyncScheduler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class HomeScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    /**
     * Polls for up to 20 seconds until some node shows exactly this text; waitUntil throws when
     * time runs out, which fails the test.
     */
    private fun await(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeShowsTheMonthsMoneySwitchesMonthAndHidesTheValues() = runBlocking {
        // WorkManager.initialize throws if it is called a second time in the process, so it runs
        // only when no instance exists yet.
        if (!WorkManager.isInitialized()) WorkManager.initialize(g.context, Configuration.Builder().build())
        val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        // Amounts start visible, so the later hide click has a before and an after to compare.
        PrivacyPrefs(net.dataStore).setHideAppValues(false)
        val account = g.account("Nubank", 200_000)
        g.tx(account, TransactionType.INCOME, 300_000, LocalDate.of(2024, 3, 1), "Salário")
        g.tx(account, TransactionType.EXPENSE, 120_000, LocalDate.of(2024, 3, 2), "Aluguel")
        g.tx(account, TransactionType.EXPENSE, 40_000, LocalDate.of(2024, 4, 2), "Mercado")
        val sync = OpenFinanceSync(FinanceRepository(net.api, net.session, MaintenanceMessageSource(config)),
            AccountStore(g.db.bankConnectionDao(), g.clock, Dispatchers.IO), g.accounts, g.transactions, g.cards, g.categories, g.clock, g.runtime)
        val vm = g.vm(DashboardViewModel(
            ImportPresenter(g.transactionLookup(), AccountBalanceUseCase(g.accounts, g.cards), g.calendarSource(), SettingsReader(g.goals), g.goals, g.clock),
            g.transactionLookup(), DemoDataRepository(g.db.maintenanceDao(), Dispatchers.IO), sync, g.insightRepository(config, net.dataStore),
            g.period, g.clock, EntitlementSyncDispatcher { flowOf(Granularity.HAPPY) }, LauncherIconSyncUseCase { },
            PrivacyPrefs(net.dataStore), BannersPrefs(net.dataStore), net.api, config, FinancialSyncScheduler(g.context), g.runtime,
            BillingPlanStore(net.dataStore),
        ))
        var journeyOpened = 0
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(vm)) {
                ArxTheme.ArxThemeContent(darkTheme = false) { TabHomeRoute({}, { journeyOpened++ }, {}) }
            }
        }
        // Balance and free money: R$ 2.000 opening + 3.000 income - 1.200 rent - 400 in April; March's result 1.800.
        await("Saldo atual")
        rule.onNodeWithText("Março de 2024").assertIsDisplayed()
        assertEquals(2, rule.onAllNodesWithText("R$\u00A03.400,00").fetchSemanticsNodes().size)
        // performScrollToNode fails when no node matches, so these two scrolls also assert that
        // the month's result R$ 1.800,00 is present, and then bring the month header back into
        // view.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("R$\u00A01.800,00"))
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Março de 2024"))

        // The next month's only entry is the R$ 400 grocery expense, so -R$ 400,00 is the text
        // awaited.
        rule.onNodeWithContentDescription("Próximo mês").performClick()
        await("Abril de 2024")
        await("-R$\u00A0400,00")

        // Hiding masks the amounts as R$ •••••• and changes the button's description to "Mostrar
        // valores", which the next three lines check.
        rule.onNodeWithContentDescription("Ocultar valores").performClick()
        await("R$ ••••••")
        assertTrue(rule.onAllNodesWithText("-R$\u00A0400,00").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithContentDescription("Mostrar valores").assertIsDisplayed()

        // With no bank connected, the connect-bank card is expected, and the journey card shows 0
        // of 3 steps.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Conecte seu banco pra ver tudo automaticamente"))
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Próximo passo · Jornada (0/3)"))
        // Clicking the card calls the second callback given to TabHomeRoute, which counts into
        // journeyOpened.
        rule.onNodeWithText("Próximo passo · Jornada (0/3)").performClick()
        assertEquals(1, journeyOpened)
        // Makes the runBlocking block return Unit, so the test method has the void return type
        // that JUnit requires.
        Unit
    }
}
