/*
 * Turns the new-debt form into a NewDebtInput, saves it through the loader in viewModelScope, and
 * reports the outcome on a shared flow that the screen collects. Nothing is replayed, so a result
 * emitted while no collector is subscribed is lost.
 */
package app.debt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dates.TimeSource
import app.finance2.DebtKind
import app.loader.DebtListLoader
import app.money.Money
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import usecase.DebtAdded
import usecase.NewDebtInput

/** The new-debt form (route "debt/new"). */
class DebtViewModel(
    private val addDebt: DebtListLoader,
    @Suppress("UNUSED_PARAMETER") clock: TimeSource,
) : ViewModel() {
    /**
     * The four extra buffer slots let emit return at once, without waiting for a slow collector.
     */
    private val events = MutableSharedFlow<Message2Block>(extraBufferCapacity = 4)

    /** A Message to show, or NoMessage once the debt is saved. */
    val state: SharedFlow<Message2Block> = events

    /**
     * Stores the debt and its installments; amounts in cents. What is still owed is the total less
     * [paidAmount].
     */
    fun saveDebt(
        name: String,
        creditor: String,
        kind: DebtKind,
        totalAmount: Long,
        paidAmount: Long,
        installmentCount: Int,
        paidCount: Int,
        installmentAmount: Long,
        firstDueDate: LocalDate,
        interestRate: Double?,
        note: String?,
    ) {
        viewModelScope.launch {
            // The typed total is kept as originalAmount, and totalAmount becomes what is left
            // after paidAmount, never below zero. For example, 100000 total with 30000 paid gives
            // 70000, and 30000 total with 50000 paid gives 0.
            val input = NewDebtInput(
                name = name,
                creditor = creditor,
                type = kind,
                originalAmount = totalAmount,
                totalAmount = (totalAmount - paidAmount).coerceAtLeast(0L),
                installmentCount = installmentCount,
                paidInstallments = paidCount,
                installmentAmount = Money(installmentAmount),
                startDate = firstDueDate,
                interestRate = interestRate,
                notes = note,
            )
            // Any result other than DebtAdded is shown as the same fixed message asking for a name
            // and valid installments.
            if (addDebt.addDebt(input) is DebtAdded) {
                events.emit(NoMessage)
            } else {
                events.emit(Message("Informe um nome e parcelas válidas"))
            }
        }
    }
}
