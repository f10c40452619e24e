/*
 * Tests the list and form view models directly, reading their flows with await and next instead of
 * rendering them. The list view model follows g.period and shows only that month's rows, grouped
 * by day. The form view model reports each save attempt as one state emission: NoMessage when it
 * succeeds, or a Message giving the reason it was refused.
 */
package app.transaction

import android.app.Application
import app.finance2.TransactionType
import app.recent.RecentTransactionsUseCase
import app.lookup.TransactionLookup
import app.testing.FinanceGraph
import app.testing.await
import app.testing.next
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionViewModelsTest {
    private val g = FinanceGraph()

    @After fun close() = g.close()

    /**
     * Each call builds a form view model with its own RecentTransactionsUseCase and
     * TransactionLookup over the graph's shared repositories.
     */
    private fun form() = g.vm(TransactionViewModel(g.accounts, g.categories, g.transactions, RecentTransactionsUseCase(g.transactions, g.clock),
        TransactionLookup(g.transactions, g.accounts), g.clock))

    @Test
    fun monthTransactionsAreGroupedByDay() = runBlocking {
        val id = g.account("Nubank", 100_000)
        val food = g.categoryId("Alimentação")
        g.tx(id, TransactionType.EXPENSE, 2_500, LocalDate.of(2024, 3, 5), "Mercado", food)
        g.tx(id, TransactionType.EXPENSE, 1_000, LocalDate.of(2024, 3, 5), "Padaria", food)
        g.tx(id, TransactionType.INCOME, 500_000, LocalDate.of(2024, 3, 1), "Salário")
        g.tx(id, TransactionType.EXPENSE, 9_900, LocalDate.of(2024, 2, 28), "Fevereiro")
        val vm = g.vm(TransactionsViewModel(g.transactions, g.categories, g.accounts, g.period, g.clock))
        // Three rows are expected because the entry in the previous month is outside the shown
        // month.
        val state = vm.uiState.await { it!!.rows.size == 3 }!!
        assertEquals(YearMonth.of(2024, 3), state.month)
        // The day map's keys run from the newest day back.
        assertEquals(listOf(LocalDate.of(2024, 3, 5), LocalDate.of(2024, 3, 1)), state.byDay.keys.toList())
        // Within a day, the later-inserted entry comes first.
        assertEquals(listOf("Padaria", "Mercado"), state.byDay.getValue(LocalDate.of(2024, 3, 5)).map { it.transaction.description })
        assertEquals("Alimentação", state.rows.first().category!!.name)
        // The previous month holds only February's row.
        g.period.previousMonth()
        // previousMonth moves the shared period and the view model reloads. Waiting for both the
        // new month and non-empty rows skips any emission before the reload finishes.
        assertEquals(listOf("Fevereiro"), vm.uiState.await { it!!.month == YearMonth.of(2024, 2) && it.rows.isNotEmpty() }!!.rows.map { it.transaction.description })
    }

    @Test
    fun transferBooksAPairAndRefusesBadInput() = runBlocking {
        val from = g.account("Nubank", 100_000)
        val to = g.account("Poupança", 0)
        val vm = form()
        // The listener is taken before saveTransfer runs so the emission the save causes is not
        // missed.
        val done = vm.state.next()
        vm.saveTransfer(from, to, 30_000, LocalDate.of(2024, 3, 10), null)
        assertEquals(listOf(NoMessage), done.await())
        // 30_000 leaves the source (100_000 to 70_000) and arrives at the destination (0 to
        // 30_000).
        assertEquals(70_000L, g.accounts.getAccount(from)!!.currentBalance.cents)
        assertEquals(30_000L, g.accounts.getAccount(to)!!.currentBalance.cents)
        val pair = g.transactions.observeMonth(YearMonth.of(2024, 3)).await { it.size == 2 }
        assertEquals(setOf("Transferência para Poupança", "Transferência de Nubank"), pair.map { it.description }.toSet())
        // Both legs share a single transferGroupId.
        assertEquals(1, pair.map { it.transferGroupId }.toSet().size)

        // This expects three refusals: the same account on both sides, a zero amount, and an id
        // that has no account.
        val refused = vm.state.next(3)
        vm.saveTransfer(from, from, 100, LocalDate.of(2024, 3, 10), null)
        vm.saveTransfer(from, to, 0, LocalDate.of(2024, 3, 10), null)
        vm.saveTransfer(from, 999, 100, LocalDate.of(2024, 3, 10), null)
        assertEquals(listOf("Escolha contas diferentes", "Informe um valor", "Conta não encontrada"), refused.await().map { (it as Message).text })
        // Only the two legs of the first transfer exist, because none of the refused calls wrote
        // anything.
        assertEquals(2, g.transactions.observeAll(null).await().size)
    }

    @Test
    fun expenseIsSavedFromTheForm() = runBlocking {
        val id = g.account("Carteira", 10_000)
        val vm = form()
        val events = vm.state.next(2)
        vm.save(TransactionType.EXPENSE, null, 1_000, "Café", null, g.clock.today())
        vm.save(TransactionType.EXPENSE, id, 1_000, "Café", null, g.clock.today())
        // A null account is refused before anything is written. The second save takes 1_000 off
        // 10_000, leaving 9_000.
        assertEquals(listOf(Message("Selecione a conta"), NoMessage), events.await())
        assertEquals(9_000L, g.accounts.getAccount(id)!!.currentBalance.cents)
        assertEquals(listOf("Café"), vm.recent.await { it.isNotEmpty() }.map { it.description })
    }
}
