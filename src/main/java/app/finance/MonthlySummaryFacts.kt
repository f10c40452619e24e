/*
 * Summarizes one month's income, expenses, net, expense change, top category, goals advanced and
 * debts paid off. The change and top category may be null.
 */
package app.finance

import java.time.YearMonth
import app.money.Money

data class MonthlySummaryFacts(
    val month: YearMonth,
    val income: Long,
    val expenses: Long,
    val net: Long,
    val expenseChangePercent: Int?,
    val topCategoryName: String?,
    val topCategoryAmount: Money?,
    val goalsAdvanced: Int,
    val debtsPaidOff: Int,
)
