/*
 * Projects the months a goal still needs by dividing what is missing by the average monthly
 * contribution. The average spreads all contributions over every calendar month from the first
 * one's month through today's, including months with nothing put in.
 */
package app.finance2

import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit

/** How a goal gets to its target at the pace of its contributions. */
sealed interface GoalForecast {
    /** The target is already saved. */
    data object Reached : GoalForecast

    /** Nothing was put in yet, so there is no pace to project. */
    data object NoPace : GoalForecast

    companion object {
        /**
         * Months still needed at the average monthly pace of the contributions, counted from the
         * month of the first contribution to today's month.
         */
        fun forecast(goal: Bill, contributions: List<GoalRecord>, today: LocalDate): GoalForecast {
            val remaining = goal.targetAmount.cents - goal.savedAmount.cents
            if (remaining <= 0L) return Reached
            val first = contributions.minOfOrNull { it.date } ?: return NoPace
            // Both ends count: a first contribution in January and today in March give 3 months.
            val months = ChronoUnit.MONTHS.between(YearMonth.from(first), YearMonth.from(today)) + 1
            val pace = contributions.sumOf { it.amount.cents } / months
            if (pace <= 0L) return NoPace
            // Rounds up: 1,000 missing at a pace of 300 gives (1,000 + 299) / 300 = 4 months.
            return LinearProjection(((remaining + pace - 1) / pace).toInt())
        }
    }
}

/** At the current pace the goal needs [months] more months. */
data class LinearProjection(val months: Int) : GoalForecast
