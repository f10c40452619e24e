/*
 * Groups debt totals, overdue amount, active count and an optional next obligation.
 */
package app.budget

import app.money.Money

data class DebtDashboard(
    val totalOwed: Money,
    val committedThisMonth: Money,
    val overdue: Money,
    val activeDebtCount: Int,
    val nextObligation: NextObligation?,
)
