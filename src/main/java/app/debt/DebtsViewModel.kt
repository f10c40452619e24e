/*
 * Exposes the debts screen state as a StateFlow that follows the month selected in the shared
 * period view model. flatMapLatest cancels the previous month's load whenever a new month arrives,
 * and each month's flow comes from monthDebts.
 */
package app.debt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.usecase.AppServices
import app.finance.loader.DebtRepository
import app.finance.loader.monthDebts
import app.money.Money
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import app.dates.MonthViewModel

import java.time.YearMonth

@OptIn(ExperimentalCoroutinesApi::class)
class DebtsViewModel(
    val debtRepository: DebtRepository,
    val services: AppServices?,
    val period: MonthViewModel,
) : ViewModel() {

    val uiState: StateFlow<DebtsUiState>

    init {
        // Rebuilds the debts state whenever the selected month changes.
        val debtsFlow = period.currentMonth.flatMapLatest { monthDebts(this, it) }
        val scope = viewModelScope
        // The upstream load keeps running for 5 seconds after the last collector leaves. A brief
        // gap with no collectors therefore does not restart it.
        val started = SharingStarted.WhileSubscribed(5_000)
        val month = YearMonth.now()

        // Until the first emission, collectors see the current calendar month with no debts and
        // zero totals, even if another month is selected.
        this.uiState = debtsFlow.stateIn(
            scope,
            started,
            DebtsUiState(
                month = month,
                debts = emptyList(),
                totalOwed = Money(0L),
                committedThisMonth = Money(0L),
                overdue = Money(0L),
            ),
        )
    }
}
