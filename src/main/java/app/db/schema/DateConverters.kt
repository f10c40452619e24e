/*
 * Converts between java.time values and the Long and String forms kept in columns, with every
 * nullable converter passing null through unchanged.
 */
package app.db.schema

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * Room type converters of the DAOs: instants as epoch milliseconds, dates as ISO `yyyy-MM-dd`,
 * months as `yyyy-MM`, tag lists as one text with the tags separated by commas.
 */
class DateConverters {
    fun toEpochMillis(value: Instant?): Long? = value?.toEpochMilli()

    fun toInstant(value: Long?): Instant? = value?.let { Instant.ofEpochMilli(it) }

    fun fromLocalDate(value: LocalDate?): String? = value?.toString()

    /**
     * LocalDate.parse throws DateTimeParseException on text that is not an ISO date.
     */
    fun toLocalDate(value: String?): LocalDate? = value?.let { LocalDate.parse(it) }

    fun toYearMonth(value: String?): YearMonth? = value?.let { YearMonth.parse(it) }

    fun fromTags(value: List<String>): String = value.joinToString(",")

    /**
     * Null or empty text gives an empty list. Otherwise split keeps empty pieces, so "a,,b"
     * becomes a, an empty tag, and b.
     */
    fun toTags(value: String?): List<String> = if (value.isNullOrEmpty()) emptyList() else value.split(",")
}
