/*
 * Shows the plans screen against the backend and picks Plus. A nullable chosen plan switches
 * between the plan list and that plan's screen, whose billing view model starts the checkout. The
 * test then checks that the checkout link points at the backend and that the account's plan is
 * still free.
 */
package app.plans

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.testing.NetworkStack
import app.testing.waitRunningMain
import app.theme.ArxTheme
import checkout.BillingViewModel
import com.landevan.financas.BuildConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class PlansScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())


    @Test
    fun plansComeFromTheBackendAndChoosingPlusOpensItsCheckoutWhileThePlanStaysFree() {
        runBlocking { AuthRepository(net.api, net.session, net.json).register("Duda", "duda.${System.nanoTime()}@exemplo.com", "senha-forte-1") }
        val plans = PlansViewModel(net.api)
        val billing = BillingViewModel(net.api)
        rule.setContent {
            // null shows the plan list. A plan chosen there opens its PlanScreen, and that
            // screen's back callback sets it back to null.
            var chosen by remember { mutableStateOf<String?>(null) }
            ArxTheme.ArxThemeContent(darkTheme = false) {
                chosen?.let { PlanScreen(it, { chosen = null }, {}, billing) } ?: PlansScreen({}, { chosen = it }, plans)
            }
        }
        // Plano atual marks the current plan's card, which shows once the plans have loaded from
        // the backend.
        rule.waitRunningMain { rule.onAllNodesWithText("Plano atual").fetchSemanticsNodes().isNotEmpty() }
        // The free plan is the current one: its card has no "Escolher", so the first one is Plus's.
        assertEquals(2, rule.onAllNodesWithText("Escolher").fetchSemanticsNodes().size)
        rule.onAllNodesWithText("Escolher").onFirst().performScrollTo().performClick()

        rule.waitRunningMain { billing.checkoutResult.value != null }
        // The checkout page is served under the same backend base URL the app uses.
        assertTrue(billing.checkoutResult.value!!.checkoutUrl.startsWith(BuildConfig.BACKEND_BASE_URL))
        // The chosen plan's screen is now showing, titled with its name.
        rule.onAllNodesWithText("Plus").onFirst().assertExists()
        assertEquals("free", runBlocking { net.api.getBankPlan() }.plan)
    }
}
