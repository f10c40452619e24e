/*
 * Compose UI tests for the accounts and cards screen over a FinanceGraph, with the main clock
 * advanced by hand. showScreen composes ExpenseForm with the account sheet or card sheet on top,
 * chosen by ids that the form's callbacks set. 0 opens a blank sheet, a positive id edits that
 * row, and null hides the sheet. The tests click through creating, renaming, archiving and
 * deleting, waiting for visible text after each step and moving the clock five seconds between
 * steps.
 */
package app.expense

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.compose.actions.AccountSheet
import app.compose.actions.CardSheet
import app.compose.actions.FinanceViewModel
import app.testing.FinanceGraph
import app.testing.advanceUntilText
import app.theme.ArxTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AccountsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()

    @After fun close() = g.close()

    /** Lets time pass on the test clock (it runs by hand here) until [text] shows. */
    private fun await(text: String) = rule.advanceUntilText(text, substring = true)

    /** The accounts screen, with the account sheet or the card sheet over it as the route callbacks open them (id 0 is a new one). */
    private fun showScreen(): FinanceViewModel {
        // One view model serves the form and both sheets, so a save in a sheet updates the list
        // behind it.
        val vm = g.vm(FinanceViewModel(g.accounts, g.cards, g.transactions, g.clock))
        rule.setContent {
            // null means no sheet is shown; remember keeps the value across recompositions.
            var account by remember { mutableStateOf<Long?>(null) }
            var card by remember { mutableStateOf<Long?>(null) }
            ArxTheme.ArxThemeContent(darkTheme = false) {
                // The callbacks are positional. The first opens a new account and the third edits
                // the given account; the fourth opens a new card and the fifth edits the given
                // card.
                ExpenseForm({ account = 0 }, {}, { account = it }, { card = 0 }, { card = it }, {}, vm)
                // takeIf turns 0 into null, so the sheet gets null for a new account and the id
                // for an existing one. Closing the sheet sets the state back to null.
                account?.let { AccountSheet(it.takeIf { id -> id > 0 }, { account = null }, vm) }
                card?.let { CardSheet(it.takeIf { id -> id > 0 }, { card = null }, vm) }
            }
        }
        // Set after setContent, so from here time moves only through advanceUntilText and
        // advanceTimeBy.
        rule.mainClock.autoAdvance = false
        return vm
    }

    @Test
    fun accountIsCreatedRenamedArchivedAndDeleted() {
        showScreen()
        await("Nenhuma conta ainda.")
        rule.onNodeWithContentDescription("Nova conta").performClick()
        await("Salvar")
        // Saving with an empty name is refused.
        rule.onNodeWithText("Salvar").performClick()
        await("Informe um nome")
        rule.mainClock.advanceTimeBy(5_000)

        rule.onNodeWithContentDescription("Nova conta").performClick()
        await("Saldo inicial")
        rule.onNodeWithText("Nome").performTextInput("Carteira Azul")
        // The digits are read as cents: 12345 shows as R$ 123,45.
        rule.onNodeWithText("Saldo inicial").performTextInput("12345")
        rule.onNodeWithText("Salvar").performClick()
        await("Conta criada")
        await("R$\u00A0123,45")
        rule.mainClock.advanceTimeBy(5_000)

        rule.onNodeWithText("Carteira Azul").performClick()
        await("O saldo atual é calculado")
        // The edit field is the node that has the name and also accepts text. This tells it apart
        // from the list row showing the same name; it is cleared before the new name is typed.
        rule.onNode(hasText("Carteira Azul") and hasSetTextAction()).performTextClearance()
        rule.onNodeWithText("Nome").performTextInput("Conta Roxa")
        rule.onNodeWithText("Salvar").performClick()
        await("Conta atualizada")
        rule.mainClock.advanceTimeBy(5_000)

        rule.onNodeWithText("Conta Roxa").performClick()
        await("Arquivar")
        rule.onNodeWithText("Arquivar").performClick()
        // An archived account shows this suffix and its sheet offers to unarchive it.
        await("(arquivada)")
        await("Desarquivar")
        // Excluir opens a confirmation dialog; the last Excluir node is the dialog's confirm
        // button.
        rule.onNodeWithText("Excluir").performClick()
        await("Cancelar")
        rule.onAllNodesWithText("Excluir").onLast().performClick()
        await("Nenhuma conta ainda.")
    }

    @Test
    fun cardIsCreatedWithItsDays() {
        val vm = showScreen()
        await("Nenhum cartão ainda.")
        rule.onNodeWithText("Adicionar").performClick()
        await("Nome do cartão")
        rule.onNodeWithText("Nome do cartão").performTextInput("Roxinho")
        // These four digits end up in the card's institution field, as the last assert shows.
        rule.onNodeWithText("Quatro dígitos").performTextInput("1234")
        rule.onNodeWithText("Vencimento").performTextInput("10")
        rule.onNodeWithText("Fechamento").performTextInput("3")
        rule.onNodeWithText("Salvar").performClick()
        await("Cartão criado")
        // The card row shows the closing day 3 and the due day 10 that were typed in.
        await("Fecha dia 3 • vence dia 10")
        assertEquals("1234", vm.uiState.value.cards.single().institution)
    }
}
