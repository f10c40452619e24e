/*
 * Composes DashboardScreen on a DashboardViewModel over a FinanceGraph. The data holds one income
 * and two expenses in the graph's month and one expense in the month before, optionally with a
 * user on a paid plan. showReports waits for the first category row, so every test starts from a
 * loaded screen. The free plan shows the month by category and an upsell; the pro plan adds a
 * month-to-month comparison and a CSV export shared through a chooser.
 */
package dashboard

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.auth.AuthRepository
import app.finance2.TransactionType
import app.prefs.BillingPlanStore
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.viewModelOwner
import app.theme.ArxTheme
import java.io.File
import java.time.LocalDate
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)
    /**
     * Counts the onReportClick calls made by the upsell button.
     */
    private var upsellClicks = 0

    @After fun close() = g.close()

    /** March 2024 (the graph's month) and one February expense; the reports tab as the app composes it. */
    private fun showReports(plan: String?) = runBlocking {
        // With a plan, a new user is registered on the NetworkStack session and the backend gives
        // that address the plan. With null, nobody is signed in.
        if (plan != null) {
            val email = "rui.${System.nanoTime()}@exemplo.com"
            AuthRepository(net.api, net.session, net.json).register("Rui", email, "senha-forte-1")
            NetworkStack.call("_standin/plan", """{"email":"$email","plan":"$plan"}""")
        }
        val account = g.account("Nubank", 0)
        g.tx(account, TransactionType.INCOME, 500_000, LocalDate.of(2024, 3, 1), "Salário")
        g.tx(account, TransactionType.EXPENSE, 150_000, LocalDate.of(2024, 3, 2), "Aluguel", g.categoryId("Moradia"))
        g.tx(account, TransactionType.EXPENSE, 50_000, LocalDate.of(2024, 3, 4), "Mercado", g.categoryId("Alimentação"))
        // This expense is outside the shown month. It appears only after moving back a month, and
        // it is what the pro comparison measures against.
        g.tx(account, TransactionType.EXPENSE, 180_000, LocalDate.of(2024, 2, 4), "Mercado", g.categoryId("Alimentação"))
        val vm = g.vm(DashboardViewModel(g.categorySpendingUseCase(), g.period, net.api, BillingPlanStore(net.dataStore)))
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(vm)) {
                ArxTheme.ArxThemeContent(darkTheme = false) { DashboardScreen(onReportClick = { upsellClicks++ }) }
            }
        }
        // Expenses total 150 000 + 50 000 = 200 000 cents, so housing is 75% and food 25%.
        await("Moradia, 75%, R$\u00A01.500,00")
    }

    private fun await(text: String) = rule.waitUntil(20_000) {
        // Chart slices carry their label as a content description, as the free-plan test reads
        // them, so text and description are both checked.
        rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() ||
            rule.onAllNodesWithContentDescription(text).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun freePlanShowsTheMonthByCategoryAndTheUpsellInsteadOfTheTrend() {
        showReports(plan = null)
        rule.onNodeWithText("Março de 2024").assertIsDisplayed()
        rule.onNodeWithContentDescription("Alimentação, 25%, R$\u00A0500,00").performScrollTo().assertIsDisplayed()
        // The month's balance is 500 000 of income minus 200 000 of expenses, or 300 000 cents.
        rule.onNodeWithText("R$\u00A03.000,00").assertIsDisplayed()
        rule.onNodeWithText("Ver planos").performScrollTo().performClick()
        assertEquals(1, upsellClicks)
        assertTrue(rule.onAllNodesWithText("Exportar CSV").fetchSemanticsNodes().isEmpty())
        rule.onNodeWithContentDescription("Mês anterior").performScrollTo().performClick()
        await("Fevereiro de 2024")
        // The previous month has a single 180 000-cent food expense, hence 100%.
        await("Alimentação, 100%, R$\u00A01.800,00")
    }

    @Test
    fun proPlanComparesWithLastMonthAndExportsTheCsv() {
        showReports(plan = "pro")
        await("Exportar CSV")
        // This month's 200 000 against 180 000 in the previous one is 20 000 cents more.
        rule.onNodeWithText("R$\u00A0200,00 a mais que no mês passado").performScrollTo().assertIsDisplayed()
        // On a phone set to Portuguese, whose decimal mark is the comma.
        val locale = Locale.getDefault()
        // The default Locale is JVM-wide, so it is changed only around the click and restored in
        // finally.
        Locale.setDefault(Locale("pt", "BR"))
        try {
            rule.onNodeWithText("Exportar CSV").performScrollTo().performClick()
        } finally {
            Locale.setDefault(locale)
        }
        val lines = File(g.context.cacheDir, "exports/relatorio-2024-03.csv").readLines()
        assertEquals("Categoria,Total,Percentual", lines[0])
        // Under pt-BR the percentage still uses a dot, while the amount keeps the Brazilian
        // currency format.
        assertEquals("\"Moradia\",R$\u00A01.500,00,75.0%", lines[1])
        assertEquals("Saldo,R$\u00A03.000,00", lines.last())
        val chooser = shadowOf(rule.activity).nextStartedActivity
        assertEquals("Exportar relatório", chooser.getStringExtra(Intent.EXTRA_TITLE))
    }
}
