/*
 * Builds the flow of month data that DashboardViewModel switches to whenever the selected month
 * changes. For the dashboard, it merges three sources: the month's transactions, a demo-data flag
 * observed over eight tables, and the current insights. Each time any of them emits, it produces a
 * new non-loading DashboardUiState. LocalDate.now() is read again for every emission.
 */
package app.dashboard

import app.dates.DateRangeFactory
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class PeriodDataFlow(
    private val viewModel: DashboardViewModel,
    private val kind: Int,
) {
    // kind 0 loads the previous month's data; any other kind builds the dashboard for the month.
    fun run(month: YearMonth): Flow<Any?> = when (kind) {
        // minusMonths crosses year boundaries, so a January month yields the range for the prior
        // December.
        0 -> viewModel.localStore.buildPeriodData(DateRangeFactory.fromMonth(month.minusMonths(1)))
        else -> combine(
            viewModel.transactionRepository.observeTransactions(DateRangeFactory.fromMonth(month)),
            viewModel.demoDataRepository.observe(
                tables = arrayOf(
                    "accounts",
                    "transactions",
                    "debts",
                    "debt_installments",
                    "goals",
                    "credit_cards",
                    "invoices",
                    "planned_expenses",
                ),
            ),
            viewModel.insightRepository.insights,
        ) { summary, isDemo, insights ->
            DashboardUiState(false, month, LocalDate.now(), summary, isDemo, insights)
        }
    }
}
