/*
 * Tests the debt view models directly, without UI: DebtViewModel saving and refusing a debt,
 * DebtsViewModel with its monthly totals, and DebtDetailViewModel paying and deleting. Each test
 * seeds data through newDebt, which saves through the form view model, checks the result message
 * and then waits for the repository to hold the debt. Results are read from flows: each next() is
 * taken before the call whose emission it awaits.
 */
package app.debt

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.finance2.DebtKind
import app.finance2.DebtStatus
import app.finance2.InstallmentStatus
import app.loader.DebtListLoader
import app.payment.DebtPaymentService
import app.testing.FinanceGraph
import app.testing.await
import app.testing.next
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebtViewModelsTest {
    private val g = FinanceGraph()

    @After fun close() = g.close()

    /** A loan of 12 x R$ 100,00 from 5 Feb 2024 with [paidCount] installments paid (the clock is at 10 Mar 2024). */
    private suspend fun newDebt(name: String = "Empréstimo", paidCount: Int = 1): Long {
        // A new form view model for each saved debt, on the graph's debts and clock.
        val vm = g.vm(DebtViewModel(DebtListLoader(g.debts), g.clock))
        val done = vm.state.next()
        // The fifth argument is what the paid installments add up to. With paidCount 1 the stored
        // outstanding balance is 120_000 − 10_000 = 110_000.
        vm.saveDebt(name, "Banco X", DebtKind.LOAN, 120_000, paidCount * 10_000L, 12, paidCount, 10_000, LocalDate.of(2024, 2, 5), 1.5, null)
        // A successful save emits only NoMessage.
        assertEquals(listOf(NoMessage), done.await())
        // Waits until a debt with this name is stored and returns its id.
        return g.debts.observeDebts().await { list -> list.any { it.name == name } }.first { it.name == name }.id
    }

    @Test
    fun newDebtIsStoredWithItsInstallments() = runBlocking {
        val id = newDebt()
        val debt = g.debts.observeDebt(id).await()!!
        // The values are packed into one string for a single assert: original amount, outstanding
        // balance, installments paid, and the due day taken from the first due date.
        assertEquals("120000 110000 1 5", "${debt.originalAmount.cents} ${debt.outstandingBalance.cents} ${debt.paidInstallments} ${debt.dueDayOfMonth}")
        // Waits for all twelve installments to be stored.
        val installments = g.debts.observeInstallments(id).await { it.size == 12 }
        // With paidCount 1, only the first installment is marked paid.
        assertEquals(InstallmentStatus.PAID, installments[0].status)
        // The twelfth installment (index 11) falls eleven months after the first, on the same day
        // of the month.
        assertEquals(LocalDate.of(2025, 1, 5), installments[11].dueDate)

        val vm = g.vm(DebtViewModel(DebtListLoader(g.debts), g.clock))
        val refused = vm.state.next()
        // Refused for two reasons: the name is blank, and 3 installments paid is more than the 2
        // in total.
        vm.saveDebt(" ", "", DebtKind.OTHER, 1_000, 0, 2, 3, 500, LocalDate.of(2024, 3, 1), null, null)
        assertEquals(listOf(Message("Informe um nome e parcelas válidas")), refused.await())
    }

    @Test
    fun debtsTotalsOfTheMonth() = runBlocking {
        newDebt()
        val vm = g.vm(DebtsViewModel(g.debts, g.calendarSource(), g.period))
        // Waits for a state that already lists the seeded debt.
        val state = vm.uiState.await { it.debts.isNotEmpty() }
        // Owed: 110 000; due in March: the 5 Mar installment; overdue: 5 Mar (the clock is at 10 Mar).
        assertEquals(listOf(110_000L, 10_000L, 10_000L), listOf(state.totalOwed.cents, state.committedThisMonth.cents, state.overdue.cents))
    }

    @Test
    fun installmentIsPaidOnceAndTheDebtIsDeleted() = runBlocking {
        // Eleven of twelve are paid, so only the last installment is pending.
        val id = newDebt(paidCount = 11)
        val account = g.account("Nubank", 50_000)
        val vm = g.vm(DebtDetailViewModel(SavedStateHandle(mapOf("debtId" to "$id")), g.debts, g.accounts,
            DebtPaymentService(g.debts, g.transactions, g.reconciliations, g.categories, g.clock)))
        // Waits until both the installments and the accounts have loaded, so payInstallment has an
        // account to use.
        val last = vm.uiState.await { it.installments.size == 12 && it.accounts.isNotEmpty() }.installments.last()
        // The calls run in order, and each one waits for its own single message. No account gives
        // the prompt, the first payment succeeds, the repeat finds it already paid, and the id 999
        // matches no installment.
        val messages = listOf(null to last.id, account to last.id, account to last.id, account to 999L).map { (from, installment) ->
            val message = vm.messageFlow.next()
            vm.payInstallment(from, installment)
            message.await().single()
        }
        assertEquals(listOf("Selecione a conta de pagamento", "Parcela paga", "Parcela já estava paga", "Parcela não encontrada"), messages)
        // Only the one successful payment was debited: 50_000 − 10_000.
        assertEquals(40_000L, g.accounts.getAccount(account)!!.currentBalance.cents)
        // Paying the last installment makes the paid count 12, sets the status to SETTLED and
        // brings the outstanding balance to 0.
        val debt = g.debts.observeDebt(id).await { it!!.paidInstallments == 12 }!!
        assertEquals(DebtStatus.SETTLED to 0L, debt.status to debt.outstandingBalance.cents)
        // Exactly one transaction is recorded; it goes to the Dívidas category, with the
        // installment number and the debt name in its description.
        val paid = g.transactions.observeAll(null).await { it.isNotEmpty() }.single()
        assertEquals("Dívidas" to "Parcela 12/12 · Empréstimo", g.categories.getById(paid.categoryId!!)!!.name to paid.description)

        val closed = vm.messageFlow.next()
        var left = false
        // Deleting runs the callback and emits the confirmation message.
        vm.deleteDebt { left = true }
        assertEquals(listOf("Dívida excluída"), closed.await())
        assertEquals(true, left)
        // Once the debt is deleted, observeDebt emits null.
        assertEquals(null, g.debts.observeDebt(id).await())
    }
}
