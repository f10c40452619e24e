/*
 * Compose UI tests on Robolectric for the debt screens over a FinanceGraph. One test fills in the
 * new-debt form and then sees the saved debt in the list. The other pays an installment from an
 * account twice and then deletes the debt. View models are built through g.vm on the graph's
 * shared repositories, so data written on one screen shows up on another, and close() releases the
 * graph after each test. The fixed window qualifier gives a phone-sized viewport, which is why
 * each field is scrolled to before it is used.
 */
package app.debt

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import app.finance2.DebtKind
import app.loader.DebtListLoader
import usecase.NewDebtInput
import app.payment.DebtPaymentService
import app.testing.FinanceGraph
import app.testing.waitForText
import app.testing.waitRunningMain
import app.testing.await
import app.theme.ArxTheme
import goals.TabGoalsRoute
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
class DebtScreensTest {
    /**
     * Hosts the composed content in a plain ComponentActivity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * JUnit creates a new instance for each test, so every test gets its own graph.
     */
    private val g = FinanceGraph()

    @After fun close() = g.close()



    @Test
    fun debtOfThreeInstallmentsIsSavedFromTheFormAndListedWithItsTotals() {
        // The form and the list read the same g.debts, so a save from the form appears in the list
        // without extra wiring.
        val form = g.vm(DebtViewModel(DebtListLoader(g.debts), g.clock))
        val list = g.vm(DebtsViewModel(g.debts, g.calendarSource(), g.period))
        rule.setContent {
            // remember keeps this flag across recompositions. The form's saved callback sets it,
            // which swaps the form for the list route.
            var saved by remember { mutableStateOf(false) }
            ArxTheme.ArxThemeContent(darkTheme = false) {
                if (saved) TabGoalsRoute({}, {}, viewModel = list) else NewDebtScreen.showNewDebt({ saved = true }, form)
            }
        }
        // Saving the empty form must be refused with the validation message.
        rule.onNodeWithText("Salvar").performScrollTo().performClick()
        rule.waitForText("Informe um nome e parcelas válidas")
        // The snackbar covers the bottom of the form until it goes.
        rule.waitRunningMain { rule.onAllNodesWithText("Informe um nome e parcelas válidas").fetchSemanticsNodes().isEmpty() }

        rule.onNodeWithText("Nome").performScrollTo().performTextInput("Empréstimo do banco")
        // Money fields read the digits as cents: 300000 shows later as R$ 3.000,00.
        rule.onNodeWithText("Valor total").performScrollTo().performTextInput("300000")
        rule.onNodeWithText("Parcelas").performScrollTo().performTextInput("3")
        // 100000 cents is R$ 1.000,00 per installment; three of them make the R$ 3.000,00 total.
        rule.onNodeWithText("Valor da parcela").performScrollTo().performTextInput("100000")
        rule.onNodeWithText("Salvar").performScrollTo().performClick()
        rule.waitForText("Total devido")
        rule.waitForText("0 de 3 parcelas")
        rule.onNodeWithText("Empréstimo do banco").assertExists()
        // The formatted amount has a no-break space after R$. Both the total-owed figure and the
        // debt card show it.
        assertEquals(2, rule.onAllNodesWithText("R$\u00A03.000,00").fetchSemanticsNodes().size) // the total owed and the card
    }

    @Test
    fun installmentIsPaidFromAnAccountOnlyOnceAndTheDebtIsDeleted() {
        // Creates an account with a balance of 50_000 cents.
        val account = runBlocking { g.account("Nubank", 50_000) }
        runBlocking {
            // Inserts the debt directly through the loader: three installments of 10_000 cents,
            // none paid yet.
            DebtListLoader(g.debts).addDebt(NewDebtInput("Empréstimo", "Banco X", DebtKind.LOAN, 30_000, 30_000, 3, 0, app.money.Money(10_000), LocalDate.of(2024, 3, 5), null, null))
        }
        // Waits for the first non-empty emission; it must hold exactly one debt.
        val id = g.debts.observeDebts().await { it.isNotEmpty() }.single().id
        // debtId is passed as a string in SavedStateHandle. The payment service uses the same
        // debts, transactions and categories, so a payment moves the account balance.
        val vm = g.vm(DebtDetailViewModel(SavedStateHandle(mapOf("debtId" to "$id")), g.debts, g.accounts,
            DebtPaymentService(g.debts, g.transactions, g.reconciliations, g.categories, g.clock)))
        // Set by the screen's leave callback, which runs once the debt is deleted.
        var left = false
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { DebtDetailScreen({ left = true }, vm) } }
        // Waits for the last installment row so the whole schedule has loaded before anything is
        // clicked.
        rule.waitForText("Parcela 3")
        // With no account chosen yet, the first Pagar only asks for an account.
        rule.onAllNodesWithText("Pagar").onFirst().performClick()
        rule.waitForText("Selecione a conta de pagamento")

        rule.onNodeWithText("Pagar da conta").performClick()
        // Once the picker is open the account name can match more than one node; the last match is
        // clicked.
        rule.onAllNodesWithText("Nubank").onLast().performClick()
        rule.onAllNodesWithText("Pagar").onFirst().performClick()
        rule.waitForText("Parcela paga")
        // One installment was debited: 50_000 − 10_000 = 40_000.
        assertEquals(40_000L, runBlocking { g.accounts.getAccount(account)!!.currentBalance.cents })
        rule.waitForText("Paga")
        // Paying the same first installment again is refused, and the balance on the next check
        // stays at 40_000.
        rule.onAllNodesWithText("Pagar").onFirst().performClick()
        rule.waitForText("Parcela já estava paga")
        assertEquals(40_000L, runBlocking { g.accounts.getAccount(account)!!.currentBalance.cents })

        rule.onNodeWithText("Excluir dívida").performScrollTo().performClick()
        // Blocks until the leave callback has run on the main thread.
        rule.waitRunningMain { left }
        // Waits until the repository emits an empty debt list.
        g.debts.observeDebts().await { it.isEmpty() }
    }
}
