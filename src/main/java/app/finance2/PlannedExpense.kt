/*
 * Describes one planned expense with its amount, due date, recurrence, status and an optional
 * linked transaction id; every field must be supplied.
 */
package app.finance2

import app.money.Money
import java.time.LocalDate

data class PlannedExpense(
    val id: Long,
    val description: String,
    val amount: Money,
    val dueDate: LocalDate,
    val categoryId: Long?,
    val essential: Boolean,
    val recurrence: Recurrence,
    val status: PlannedExpenseStatus,
    val linkedTransactionId: Long?,
    val isDemo: Boolean,
)
