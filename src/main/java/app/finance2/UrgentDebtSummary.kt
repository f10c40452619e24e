/*
 * Stores a debt's installment, due date and an overdue flag given by the caller.
 */
package app.finance2

import app.money.Money
import java.time.LocalDate

data class UrgentDebtSummary(
    val name: String,
    val installmentAmount: Money,
    val dueDate: LocalDate,
    val isOverdue: Boolean,
)
