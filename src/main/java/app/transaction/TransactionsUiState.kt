package app.transaction

import java.time.LocalDate
import java.time.YearMonth

/**
 * Holds the month being shown, the current date and the rows to display.
 */
data class TransactionsUiState(
    val month: YearMonth,
    val today: LocalDate,
    val rows: List<TransactionRow>
) {
    /** The rows grouped by day, in the order of the rows (newest day first), as the list shows them. */
    val byDay: Map<LocalDate, List<TransactionRow>>
        get() = rows.groupBy { it.date }
}
