/*
 * An immutable snapshot of the debts screen: the month, its debts and three money totals.
 */
package app.debt

import app.finance2.Debt
import app.money.Money
import java.time.YearMonth

data class DebtsUiState(
    val month: YearMonth,
    val debts: List<Debt>,
    val totalOwed: Money,
    val committedThisMonth: Money,
    val overdue: Money,
)
