package usecase

import app.finance2.DebtKind
import app.money.Money
import java.time.LocalDate

/**
 * A new debt as its form gives it (DebtListLoader.addDebt): [originalAmount] is the whole debt and
 * [totalAmount] what is still owed, both in cents; [startDate] is the first due date.
 */
data class NewDebtInput(
    val name: String,
    val creditor: String,
    val type: DebtKind,
    val originalAmount: Long,
    val totalAmount: Long,
    val installmentCount: Int,
    val paidInstallments: Int,
    val installmentAmount: Money,
    val startDate: LocalDate,
    val interestRate: Double?,
    val notes: String?,
)

/** The debt was stored under [id]. */
data class DebtAdded(val id: Long)

/** The input was refused (blank name or counts out of range); nothing was stored. */
data object InvalidDebtInput
