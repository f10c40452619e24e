/*
 * Captures a goal's progress fraction, remaining amount, forecast and optional months until its
 * target date.
 */
package app.finance

import app.finance2.GoalForecast
import app.money.Money

data class GoalSnapshot(
    val goalId: Long,
    val name: String,
    val progressFraction: Float,
    val remaining: Long,
    val forecast: GoalForecast,
    val monthsUntilTargetDate: Long?,
)
