/*
 * Describes one expense transaction with its optional category, description, amount and date.
 */
package app.finance

import java.time.LocalDate
import app.money.Money

data class ExpenseLine(
    val transactionId: Long,
    val categoryId: Long?,
    val categoryName: String?,
    val description: String,
    val amount: Long,
    val date: LocalDate,
)
