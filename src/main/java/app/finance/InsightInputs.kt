/*
 * Bundles the figures read for one insight evaluation: the date and month, income and balances,
 * category spending, large expenses, installments, goals and summary.
 */
package app.finance

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import app.money.Money

/**
 * previousMonthExpenses and monthlySummary are nullable, so any reader must handle them being
 * absent.
 */
data class InsightInputs(
    val today: LocalDate,
    val now: Instant,
    val month: YearMonth,
    val monthlyIncome: Long,
    val freeMoney: Long,
    val currentBalance: Money,
    val committed: Money,
    val expensesThisMonth: Long,
    val previousMonthExpenses: Money?,
    val categoryThisMonth: List<CategorySpend>,
    val categoryHistory: List<CategoryMonthSpend>,
    val largeExpensesThisMonth: List<ExpenseLine>,
    val unpaidInstallments: List<InstallmentDue>,
    val goals: List<GoalSnapshot>,
    val monthlySummary: MonthlySummaryFacts?,
)
