/*
 * Inclusive date span whose construction fails unless the end falls on or after the start.
 */
package app.dates

import java.time.LocalDate

data class DateRange(val start: LocalDate, val endInclusive: LocalDate) {
    init {
        // Equal start and end passes, giving a one-day range.
        require(!endInclusive.isBefore(start)) {
            "endInclusive ($endInclusive) is before start ($start)"
        }
    }
}
