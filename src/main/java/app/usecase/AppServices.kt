/*
 * Combines all debts with all installments and keeps the installments due inside the given range.
 * It builds the month's debt state from the dashboard and the range's starting month.
 */
package app.usecase

import app.budget.DebtDashboardBuilder
import app.budget.IndexedCollector
import app.dates.DateRange
import app.dates.TimeSource
import app.debt.DebtsUiState
import app.finance.loader.DebtRepository
import java.time.YearMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The debts of a month (ViewModelComponentImpl.createCalendarSource): the debts still open and
 * their totals, owed, due in the month and overdue.
 */
class AppServices(
    val debtRepository: DebtRepository,
    val timeSource: TimeSource,
) {
    fun observeMonth(range: DateRange): Flow<DebtsUiState> = combine(
        debtRepository.observeDebts(),
        debtRepository.observeInstallments(),
    ) { debts, open ->
        val inMonth = open.filter { !it.dueDate.isBefore(range.start) && !it.dueDate.isAfter(range.endInclusive) }
        // The builder is handed this service itself. Both ends of the range are inclusive, so for
        // March 1 to 31 a March 31 installment counts and an April 1 one does not.
        val dashboard = DebtDashboardBuilder(this).build(debts, inMonth, open)
        IndexedCollector().debtsState(debts, dashboard, YearMonth.from(range.start))
    }
}
