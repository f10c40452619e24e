/*
 * Drives the category list of CollectionsScreen through Compose at a fixed window size. It first
 * checks that the system category has no delete button. It then creates a category after an empty
 * name is refused, and renames that category. The view model is supplied through
 * LocalViewModelStoreOwner, so the screen uses the same instance the test preloaded. Partway
 * through, the main clock is switched to manual advance. From then on each await moves time until
 * the expected text shows, and each snackbar is cleared by advancing five seconds.
 */
package app.collections

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.category.CategoryViewModel
import app.testing.FinanceGraph
import app.testing.advanceUntilText
import app.testing.await
import app.testing.viewModelOwner
import app.testing.waitRunningMain
import app.theme.ArxTheme
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class CategoriesScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()

    @After fun close() = g.close()

    /** Lets the snackbar's time pass on the test clock (it runs by hand here) until [text] shows. */
    private fun await(text: String) = rule.advanceUntilText(text)

    /** The "Editar" button on the row of [name]. */
    private fun editRowOf(name: String) {
        // Scrolls first so the named row is laid out and has bounds to measure.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(name))
        val row = rule.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.center.y
        val edits = rule.onAllNodesWithText("Editar")
        // Several rows show "Editar", and the one whose vertical center is nearest the row's
        // center wins. For example, with buttons centered at 100 and 160 and the name at 158,
        // index 1 is clicked.
        val index = edits.fetchSemanticsNodes().indices.minBy { abs(edits[it].fetchSemanticsNode().boundsInRoot.center.y - row) }
        edits[index].performClick()
    }

    @Test
    fun categoryIsCreatedEditedAndAnEmptyNameIsRefused() {
        val vm = g.vm(CategoryViewModel(g.categories))
        // The seeded categories are loaded before the screen is composed: a first list arriving after
        // it was at times never drawn when the whole suite ran.
        vm.categories.await { it.isNotEmpty() }
        rule.setContent {
            CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(vm)) {
                ArxTheme.ArxThemeContent(darkTheme = false) { CollectionsScreen(onBack = {}) }
            }
        }
        // Waits up to 30 seconds for a seeded category to be drawn.
        rule.waitRunningMain(30_000) { rule.onAllNodesWithText("Moradia").fetchSemanticsNodes().isNotEmpty() }
        // The system category "Dívidas" offers no "Excluir" (the view model refuses it too).
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Dívidas"))
        val debtsRow = rule.onNodeWithText("Dívidas").fetchSemanticsNode().boundsInRoot
        // No "Excluir" node has its vertical center inside the span of the system category's row.
        assertTrue(rule.onAllNodesWithText("Excluir").fetchSemanticsNodes().none { it.boundsInRoot.center.y in debtsRow.top..debtsRow.bottom })
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Nova categoria"))
        // From here on, time moves only through advanceUntilText or advanceTimeBy, so snackbars
        // stay until the clock is moved by hand.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("Nova categoria").performClick()
        await("Salvar")
        rule.onNodeWithText("Salvar").performClick()
        await("Informe um nome")
        // Moves the clock on five seconds after the message, before the next dialog is opened.
        rule.mainClock.advanceTimeBy(5_000)

        rule.onNodeWithText("Nova categoria").performClick()
        await("Salvar")
        rule.onNodeWithText("Nome").performTextInput("Pets")
        rule.onNodeWithText("Salvar").performClick()
        await("Categoria criada")
        rule.mainClock.advanceTimeBy(5_000)
        await("Pets")

        editRowOf("Pets")
        await("Editar categoria")
        // Only the text field holding "Pets" has a set-text action, so this clears the field and
        // not the row label behind the dialog.
        rule.onNode(hasText("Pets") and hasSetTextAction()).performTextClearance()
        rule.onNodeWithText("Nome").performTextInput("Bichos")
        rule.onNodeWithText("Salvar").performClick()
        await("Categoria atualizada")
        await("Bichos")
    }
}
