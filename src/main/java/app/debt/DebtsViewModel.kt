package app.debt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.AppServices
import app.finance.loader.DebtRepository
import data.FlowTransforms
import flows.FlowOperators
import flows.SharedState
import flows.SharingModes
import money.Money
import app.dates.MonthViewModel

import java.time.YearMonth

class DebtsViewModel(
    val debtRepository: DebtRepository,
    val services: AppServices?,
    val period: MonthViewModel,
) : ViewModel() {

    val uiState: SharedState

    init {
        // Rebuilds the debts state whenever the selected month changes.
        val debtsFlow = FlowOperators.switchMap(period.monthState, FlowTransforms(2, null, this))
        val scope = viewModelScope
        val started = SharingModes.started(2)
        // The initial state uses the device's current month with zero totals and an empty list
        // until the first real emission arrives.
        val month = YearMonth.now()

        // stateIn keeps the latest state in viewModelScope, so collection stops when the view
        // model is cleared.
        this.uiState = FlowOperators.stateIn(
            debtsFlow,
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
