/*
 * Renders the journey screen with its three plan view models supplied through a
 * ViewModelStoreOwner. It then clicks the plan steps' discs and records the routes they hand to
 * onOpen. With no data, the debt and goal steps open their forms. Once a goal and a debt are saved
 * through the graph's repositories, the same clicks open the lists, and the bank step opens its
 * connect route. The store is cleared at the end so the view models are released.
 */
package app.journey

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.data.Repository
import app.finance2.DebtKind
import app.loader.DebtListLoader
import app.debt.DebtViewModel
import app.debt.DebtsViewModel
import app.featureflags.JourneyScreen
import app.finance2.Bill
import app.money.Money
import app.parcel.GoalListViewModel
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.await
import app.testing.viewModelOwner
import app.theme.ArxTheme
import app.usecase.GoalProgressUseCase
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class JourneyScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    /** Clicks a plan step's disc, which opens its list when the step is done and its form when it is not. */
    private fun click(step: String) {
        // Steps may lie below the fold, so the scrollable container is scrolled until the node
        // with that content description is reached before clicking it.
        rule.onNode(hasScrollAction()).performScrollToNode(hasContentDescription(step))
        rule.onNodeWithContentDescription(step).performClick()
    }

    @Test
    fun planStepsAreDoneOnceADebtAndAGoalAreStored() {
        val opened = mutableListOf<String>()
        // The screen obtains its view models from this owner. The bank plan gets an empty
        // anonymous Repository.
        val owner = viewModelOwner(
            BankPlanViewModel(object : Repository {}, g.period, net.api),
            g.vm(DebtsViewModel(g.debts, g.calendarSource(), g.period)),
            g.vm(GoalListViewModel(GoalProgressUseCase(g.goals, g.clock))),
        )
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                ArxTheme.ArxThemeContent(darkTheme = false) { JourneyScreen(onBack = {}, onOpen = { opened += it }) }
            }
        }
        rule.onNodeWithText("Sua jornada").assertExists()
        click("Cadastrar dívidas")
        click("Definir uma meta")
        // Before any data exists, both steps are undone, so each opens its creation form.
        assertEquals(listOf("debt/new", "goal/new"), opened)

        runBlocking {
            // Saves a goal, then a loan through DebtViewModel. observeDebts is awaited so the debt
            // is stored before the screen is checked again.
            g.goals.save(Bill(name = "Viagem", targetAmount = Money(100_000), icon = "plane"))
            g.vm(DebtViewModel(DebtListLoader(g.debts), g.clock))
                .saveDebt("Empréstimo", "Banco X", DebtKind.LOAN, 120_000, 10_000, 12, 1, 10_000, LocalDate.of(2024, 2, 5), 1.5, null)
            g.debts.observeDebts().await { it.isNotEmpty() }
        }
        // The screen updates asynchronously after the saves. Each poll therefore clears opened and
        // repeats all three clicks, and it passes only when one full round gives the three list
        // routes. It fails after 10 seconds.
        rule.waitUntil(10_000) {
            opened.clear()
            click("Cadastrar dívidas")
            click("Definir uma meta")
            click("Conectar banco")
            opened == listOf("debts", "goals", "bank/connect")
        }
        // Clearing the store releases the view models it holds.
        owner.viewModelStore.clear()
    }
}
