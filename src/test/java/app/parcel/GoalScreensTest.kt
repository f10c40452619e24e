/*
 * Drives the goal screens end to end in Compose under Robolectric: an empty save is refused, then
 * a goal is created, opened from the plan tab, given a deposit and a withdrawal, and deleted. One
 * remembered string picks the screen, and each screen's callbacks move it on, so the whole flow
 * runs inside a single setContent. The view models are built over the shared FinanceGraph and kept
 * there, so the last check can read the goal repository directly.
 */
package app.parcel

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import app.testing.FinanceGraph
import app.testing.waitForText
import app.testing.await
import app.theme.ArxTheme
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import plan.TabPlanRoute
import app.usecase.GoalProgressUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class GoalScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()

    @After fun close() = g.close()


    @Test
    fun goalIsCreatedItsProgressFollowsDepositsAndWithdrawalsAndItIsDeleted() {
        val form = g.vm(GoalFormViewModel(g.goals))
        val list = g.vm(GoalListViewModel(GoalProgressUseCase(g.goals, g.clock)))
        // Set by the list's goal callback and read by the detail branch, because the goal id is
        // known only once a goal is tapped.
        var detail: GoalDetailViewModel? = null
        rule.setContent {
            var screen by remember { mutableStateOf("new") }
            ArxTheme.ArxThemeContent(darkTheme = false) {
                when (screen) {
                    "new" -> NewGoalScreens.NewGoalScreen({ screen = "list" }, form)
                    "list" -> TabPlanRoute({}, { id ->
                        detail = g.vm(GoalDetailViewModel(SavedStateHandle(mapOf("goalId" to id)), g.goals, GoalProgressUseCase(g.goals, g.clock)))
                        // The view model is assigned before the screen switches, so the detail
                        // branch's detail!! never meets null.
                        screen = "detail"
                    }, viewModel = list)
                    else -> GoalDetailScreen({ screen = "list" }, detail!!)
                }
            }
        }
        rule.onNodeWithText("Salvar").performClick()
        // An empty name is refused with this message, and the form stays open for the inputs
        // below.
        rule.waitForText("Informe um nome")

        rule.onNodeWithText("Nome").performTextInput("Viagem")
        // Amounts are typed as cents: 20000 saved of a 100000 target gives the 20% checked next.
        rule.onNodeWithText("Valor alvo").performTextInput("100000")
        rule.onNodeWithText("Valor já guardado").performTextInput("20000")
        rule.onNodeWithText("Salvar").performClick()
        rule.waitForText("20% guardado")
        // Tapping the goal on the plan tab builds its detail view model and opens the detail
        // screen.
        rule.onNodeWithText("Viagem").performClick()

        rule.waitForText("Histórico")
        rule.onNodeWithText("Valor").performTextInput("30000")
        rule.onNodeWithText("Guardar").performClick()
        rule.waitForText("50% guardado")
        // After the deposit, the amount field shows the 30000 cents as R$ 300,00, with a
        // non-breaking space. The field is found by that text and cleared before the next amount
        // is typed.
        rule.onNodeWithText("R$\u00A0300,00").performTextClearance()
        rule.onNodeWithText("Valor").performTextInput("10000")
        rule.onNodeWithText("Retirar").performClick()
        // 20 000 + 30 000 − 10 000 = 40 000 of 100 000 cents gives 40%.
        rule.waitForText("40% guardado")

        rule.onNodeWithText("Excluir meta").performScrollTo().performClick()
        rule.waitForText("Metas")
        // Besides the screen going back to the list titled Metas, the repository's goal flow must
        // reach an empty list.
        g.goals.observeGoals().await { it.isEmpty() }
    }
}
