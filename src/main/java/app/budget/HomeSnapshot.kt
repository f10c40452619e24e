/*
 * Groups the month overview, money summary, debt dashboard, top goal with its forecast, and
 * insights.
 */
package app.budget

import app.finance2.Bill
import app.finance2.GoalForecast

data class HomeSnapshot(
    val monthOverview: MonthOverview,
    val myMoney: MoneySummary,
    val debtDashboard: DebtDashboard,
    val topGoal: Bill?,
    val topGoalForecast: GoalForecast?,
    val insights: ArrayList<*>,
)
