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
)
