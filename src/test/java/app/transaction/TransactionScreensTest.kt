/*
 * Drives the transaction form and the month list through Compose on a fixed-size screen backed by
 * FinanceGraph, and checks that saved entries move account balances, in cents. The form test saves
 * an expense, then a transfer, then an income through one TransactionTypePicker whose close
 * callback counts successful saves. The list test seeds a month, checks on-screen order by node
 * positions, and deletes one entry through its confirmation.
 */
package app.transaction

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.finance2.TransactionType
import app.lookup.TransactionLookup
import app.recent.RecentTransactionsUseCase
import app.testing.FinanceGraph
import app.testing.waitRunningMain
import app.theme.ArxTheme
import app.ui.support.TransactionTypePicker
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import section.TabSectionRoute

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class TransactionScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()

    @After fun close() = g.close()


    /**
     * runBlocking lets the test thread read the suspend repository; the value is in cents.
     */
    private fun balance(id: Long) = runBlocking { g.accounts.getAccount(id)!!.currentBalance.cents }

    /** Picks [option] in the dropdown labelled [label]. */
    private fun pick(label: String, option: String) {
        rule.onNodeWithText(label).performClick()
        // The last node with the option's text is taken because the field itself may already show
        // that text, while the menu item opened by the click comes later in the tree.
        rule.onAllNodesWithText(option).onLast().performClick()
    }

    @Test
    fun expenseAndTransferAreSavedThroughThePickerAndTheBalancesFollow() {
        val wallet = runBlocking { g.account("Carteira", 100_000) }
        val bank = runBlocking { g.account("Banco", 0) }
        val vm = g.vm(TransactionViewModel(g.accounts, g.categories, g.transactions, RecentTransactionsUseCase(g.transactions, g.clock), TransactionLookup(g.transactions, g.accounts), g.clock))
        var type = TransactionType.EXPENSE
        // This counts calls of the close callback. Waiting for it to reach the next number is how
        // each save is known to be finished.
        var closed = 0
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { TransactionTypePicker(type, { closed++ }, vm) } }
        // Saving with no amount must not close the form; the validation message appears instead.
        rule.onNodeWithText("Salvar").performClick()
        rule.waitRunningMain { rule.onAllNodesWithText("Informe um valor").fetchSemanticsNodes().isNotEmpty() }

        // MoneyField reads typed digits as cents, so "5000" is 5_000 and the wallet goes from
        // 100_000 to 95_000.
        rule.onNodeWithText("Valor").performTextInput("5000")
        pick("Conta", "Carteira")
        pick("Categoria", "Alimentação")
        rule.onNodeWithText("Salvar").performClick()
        rule.waitRunningMain { closed == 1 }
        assertEquals(95_000L, balance(wallet))

        // Only the type and the destination change, so the transfer reuses 5_000 from the wallet:
        // the wallet drops to 90_000 and the bank rises to 5_000.
        rule.onNodeWithText("Transferência").performClick()
        pick("Conta de destino", "Banco")
        rule.onNodeWithText("Salvar").performClick()
        rule.waitRunningMain { closed == 2 }
        assertEquals(listOf(90_000L, 5_000L), listOf(balance(wallet), balance(bank)))

        // The expense's category is not carried over to an income.
        rule.onNodeWithText("Receita").performClick()
        rule.onNodeWithText("Salvar").performClick()
        rule.waitRunningMain { closed == 3 }
        // The transfer's legs carry a group id, so the income with a null transferGroupId is the
        // one just saved; single fails if there is none or more than one.
        val income = runBlocking { g.transactions.observeAll(null).first() }.single { it.type == TransactionType.INCOME && it.transferGroupId == null }
        assertEquals(null, income.categoryId)
    }

    @Test
    fun monthListGroupsByDayAndADeletionRevertsTheBalance() {
        val id = runBlocking { g.account("Carteira", 100_000) }
        runBlocking {
            g.tx(id, TransactionType.EXPENSE, 2_000, LocalDate.of(2024, 3, 5), "Padaria")
            g.tx(id, TransactionType.EXPENSE, 30_000, LocalDate.of(2024, 3, 8), "Mercado do mês")
            g.tx(id, TransactionType.INCOME, 10_000, LocalDate.of(2024, 3, 8), "Reembolso")
        }
        // The balance is 100_000 - 2_000 - 30_000 + 10_000 = 78_000, so seeded transactions change
        // the balance as they are inserted.
        assertEquals(78_000L, balance(id))
        val vm = g.vm(TransactionsViewModel(g.transactions, g.categories, g.accounts, g.period, g.clock))
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { TabSectionRoute({}, viewModel = vm) } }
        rule.waitRunningMain { rule.onAllNodesWithText("Padaria").fetchSemanticsNodes().isNotEmpty() }
        val top = { text: String -> rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top }
        // Top edges are compared: the newer day comes first, each date header sits above its rows,
        // and within a day the later-inserted entry comes first.
        assertTrue(top("08/03/2024") < top("Reembolso") && top("Reembolso") < top("Mercado do mês") && top("Mercado do mês") < top("05/03/2024") && top("05/03/2024") < top("Padaria"))

        // Delete icons follow list order, so index 1 is the 30_000 expense. The last node reading
        // "Excluir" is the confirm button in the dialog, and deleting gives 78_000 + 30_000 =
        // 108_000.
        rule.onAllNodesWithContentDescription("Excluir")[1].performClick()
        rule.onAllNodesWithText("Excluir").onLast().performClick()
        rule.waitRunningMain { rule.onAllNodesWithText("Mercado do mês").fetchSemanticsNodes().isEmpty() }
        assertEquals(108_000L, balance(id))
    }
}
