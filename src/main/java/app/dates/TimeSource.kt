/*
 * Reads today's date and the current instant from the injected clock, so a fixed clock gives
 * repeatable results.
 */
package app.dates

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class TimeSource(val clock: Clock, val zone: ZoneId) {
    fun today(): LocalDate = LocalDate.now(clock)

    fun nowInstant(): Instant = Instant.now(clock)
}
