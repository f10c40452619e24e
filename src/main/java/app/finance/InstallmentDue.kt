/*
 * Describes one unpaid installment of a named debt, with its due date and amount.
 */
package app.finance

import java.time.LocalDate
import app.money.Money

data class InstallmentDue(
    val debtId: Long,
    val debtName: String,
    val installmentId: Long,
    val dueDate: LocalDate,
    val amount: Long,
)
