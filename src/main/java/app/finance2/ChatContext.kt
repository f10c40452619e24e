package app.finance2

import app.money.Money

/** The month's numbers the assistant answers from (built by app.tools.AppServices); money in cents. */
data class ChatContext(
    val monthLabel: String,
    val currentBalanceCents: Long,
    val freeMoneyCents: Long,
    val incomeCents: Long,
    val expensesCents: Long,
    val previousExpenses: Money,
    val totalDebtRemainingCents: Long,
    val urgentDebt: UrgentDebtSummary?,
    val categorySpend: List<CategorySpendSummary>,
    val goal: GoalSummary?,
    val goals: List<GoalSummary>,
)
