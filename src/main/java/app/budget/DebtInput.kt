/*
 * Carries the fields for entering a debt, from amounts and installment counts to the first due
 * date; its toString keeps the data-class field layout under a shorter label.
 */
package app.budget

import app.finance2.DebtKind
import app.money.Money
import java.time.LocalDate

/**
 * Only categoryId has a default, so a null interest rate or note must be passed explicitly; paid
 * and total installment counts are stored as given, with no range check.
 */
data class DebtInput(
    val name: String,
    val creditor: String,
    val kind: DebtKind,
    val originalAmount: Money,
    val outstandingBalance: Money,
    val totalInstallments: Int,
    val paidInstallments: Int,
    val installmentAmount: Money,
    val firstDueDate: LocalDate,
    val interestMonthlyPercent: Double?,
    val categoryId: Long? = null,
    val note: String?,
) {
    // Printed under the short name "Input".
    override fun toString(): String =
        "Input(name=$name, creditor=$creditor, kind=$kind, originalAmount=$originalAmount, " +
            "outstandingBalance=$outstandingBalance, totalInstallments=$totalInstallments, " +
            "paidInstallments=$paidInstallments, installmentAmount=$installmentAmount, " +
            "firstDueDate=$firstDueDate, interestMonthlyPercent=$interestMonthlyPercent, " +
            "categoryId=$categoryId, note=$note)"
}
