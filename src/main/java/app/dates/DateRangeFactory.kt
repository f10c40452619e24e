/*
 * Builds the inclusive range running from the first to the last day of a month.
 */
package app.dates

import java.time.YearMonth

object DateRangeFactory {
    fun fromMonth(month: YearMonth): DateRange {
        val start = month.atDay(1)
        // atEndOfMonth accounts for month length, including leap-year February.
        val end = month.atEndOfMonth()
        return DateRange(start = start, endInclusive = end)
    }
}
