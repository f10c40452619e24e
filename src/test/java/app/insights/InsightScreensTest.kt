/*
 * Drives the insights list and the insight detail through Compose under Robolectric at a fixed
 * phone size. A FinanceGraph and a NetworkStack feed one insight repository, and both view models
 * read that same repository. The first test seeds steady food spending followed by a higher month.
 * It waits for the list view model to publish its groups, then checks the rendered titles, that
 * tapping an action reports its route, and that dismissing removes the first insight. The second
 * test opens the detail for an id that no data produces and checks the inactive notice and the
 * back callback.
 */
package app.insights

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import app.finance2.TransactionType
import app.testing.FinanceGraph
import app.testing.waitRunningMain
import app.testing.NetworkStack
import app.testing.await
import app.theme.ArxTheme
import app.ui.support.SupportSheet
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class InsightScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * g is closed after every test by close. The repository is built from config and
     * net.dataStore, so the settings and the stored insight preferences it reads come from this
     * test's network stack.
     */
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)
    private val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
    private val repository = g.insightRepository(config, net.dataStore)

    @After fun close() = g.close()


    /**
     * Matches by substring and never throws, so it can be polled inside waitRunningMain. It is
     * true as soon as any node contains the text.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun insightsOfTheEngineAreListedInTheirGroupsOneIsDismissedAndItsActionHandsOnItsRoute() {
        runBlocking {
            val account = g.account("Nubank", 1_000_000)
            val food = g.categoryId("Alimentação")
            // R$ 300 a month on food from December to February, R$ 500 in March.
            for (month in 12 downTo 10) g.tx(account, TransactionType.EXPENSE, 30_000, LocalDate.of(2024, 3, 5).minusMonths(month - 9L), "Mercado", food)
            // In the loop above, month - 9 gives 3, 2 and 1, so the three R$ 300 expenses fall on
            // 5 December 2023, 5 January and 5 February 2024. This one is the current month.
            g.tx(account, TransactionType.EXPENSE, 50_000, LocalDate.of(2024, 3, 5), "Mercado", food)
        }
        val list = g.vm(InsightsListViewModel(repository))
        // Waits until some section holds at least two insights, then takes the first insight
        // across all sections that has an action label. first throws if none has one.
        val withAction = list.uiState.await { s -> s.sections.any { it.insights.size >= 2 } }.sections.flatMap { it.insights }.first { it.actionLabel != null }
        val routes = mutableListOf<String>()
        // The second lambda is where the screen reports a route, so every opened route lands in
        // routes.
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { InsightsScreen({}, { routes += it }, list) } }
        rule.waitRunningMain { shows("Gasto alto em Alimentação") }
        rule.onNodeWithText("Atenção").assertExists()
        rule.onNodeWithText("Seus gastos subiram este mês").assertExists()

        // onFirst is used because the label can appear on more than one card. performScrollTo
        // brings the node on screen before the click.
        rule.onAllNodesWithText(withAction.actionLabel!!).onFirst().performScrollTo().performClick()
        assertEquals(listOf(withAction.actionRoute), routes)
        // The insight is read before the click because it leaves the state afterwards. The first
        // "Dispensar" button is taken to belong to the first insight of the first section.
        val dismissed = list.uiState.value.sections.first().insights.first()
        rule.onAllNodesWithText("Dispensar").onFirst().performScrollTo().performClick()
        rule.waitRunningMain { !shows(dismissed.title) }
    }

    @Test
    fun goneInsightShowsItIsNoLongerActive() {
        // The id has the same type:month:category shape as in the view model test. No transaction
        // exists in that month, so the repository has no such insight.
        val detail = g.vm(InsightDetailViewModel(repository, config, SavedStateHandle(mapOf("id" to "HIGH_SPENDING_CATEGORY:2020-01:1"))))
        var back = false
        // The detail is shown inside SupportSheet, and its first lambda is the back action that
        // sets back.
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { SupportSheet({ back = true }, {}, {}, detail) } }
        rule.waitRunningMain { shows("Esse insight não está mais ativo.") }
        rule.onNodeWithText("Voltar").performClick()
        assertEquals(true, back)
    }
}
