/*
 * Keeps the displayed month as observable state. It starts at the clock's current month and steps
 * one month at a time.
 */
package app.dates

import java.time.YearMonth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MonthViewModel(clock: TimeSource) {
    private val monthState = MutableStateFlow(YearMonth.now(clock.clock))
    val currentMonth: StateFlow<YearMonth> = monthState.asStateFlow()

    fun nextMonth() {
        // plusMonths rolls December over into January of the next year.
        monthState.update { it.plusMonths(1) }
    }

    fun previousMonth() {
        monthState.update { it.minusMonths(1) }
    }
}
