/*
 * Renders the More tab with a plan cache view model over a BillingPlanStore and records the routes
 * its items report. On the free plan, two items report their routes and the company cards item is
 * absent. Saving the pro plan makes that item appear, and clicking it reports its route. The plan
 * store and the view model share the NetworkStack's data store, so a later save reaches the
 * screen.
 */
package app.more

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.rememberNavController
import app.prefs.BillingPlanStore
import app.testing.NetworkStack
import app.testing.viewModelOwner
import app.theme.ArxTheme
import kotlinx.coroutines.runBlocking
import more.TabMoreRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreMenuTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun itemsHandTheirRouteOnAndTheProPlanAddsTheCompanyCards() {
        val plans = BillingPlanStore(NetworkStack(rule.activity).dataStore)
        // The free plan is saved before the view model is built, so the screen starts without the
        // company cards item.
        runBlocking { plans.save("free") }
        val vm = PlanCacheViewModel(plans)
        val owner = viewModelOwner(vm)
        val opened = mutableListOf<String>()
        rule.setContent {
            ArxTheme.ArxThemeContent(darkTheme = false) { TabMoreRoute({ opened += it }, navController = rememberNavController(), viewModel = vm) }
        }
        rule.onNodeWithText("Categorias").performScrollTo().performClick()
        rule.onNodeWithText("Ajuda e feedback").performScrollTo().performClick()
        assertEquals(listOf("categories", "help"), opened)
        // fetchSemanticsNodes is used here because it returns an empty list rather than failing
        // when the item is absent.
        assertTrue(rule.onAllNodesWithText("Cartões e despesas").fetchSemanticsNodes().isEmpty())

        runBlocking { plans.save("pro") }
        // The cache picks up the new plan asynchronously, so the test waits up to 10 seconds for
        // the item to appear.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Cartões e despesas").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Cartões e despesas").performScrollTo().performClick()
        assertEquals("company-cards", opened.last())
        // Clears the owner's store so the view model is released.
        owner.viewModelStore.clear()
    }
}
