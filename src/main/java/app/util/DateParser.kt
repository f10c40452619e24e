package app.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.time.OffsetDateTime

/** Reads the dates and amounts the bank aggregator sends (ISO texts, amounts in reais). */
object DateParser {
    /** An ISO instant or offset date-time, or a plain date taken at UTC midnight; null when unreadable. */
    fun parseInstant(text: String): Instant? =
        runCatching { OffsetDateTime.parse(text).toInstant() }.getOrNull()
            ?: runCatching { LocalDate.parse(text.take(10)).atStartOfDay().toInstant(java.time.ZoneOffset.UTC) }.getOrNull()

    /** Reais to cents, rounded half up: 12.345 gives 1235. */
    fun toCents(reais: Double): Long = BigDecimal.valueOf(reais).setScale(2, RoundingMode.HALF_UP).movePointRight(2).toLong()

    /** The day of month of an ISO date ("2024-03-10" gives 10); null when unreadable. */
    fun parseDayOfMonth(text: String): Int? = runCatching { LocalDate.parse(text.take(10)).dayOfMonth }.getOrNull()
}
