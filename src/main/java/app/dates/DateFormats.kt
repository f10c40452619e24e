/*
 * Formats dates as pt-BR strings with the day and abbreviated month, adding the year only when it
 * differs from today's. It also builds due-date labels from those strings.
 */
package app.dates

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateFormats {
    private val locale = Locale("pt", "BR")
    val fullDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", locale)
    val dayMonthFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM", locale)
    private val dayMonthNameFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d 'de' MMM", locale)
    private val fullDateNameFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("d 'de' MMM 'de' yyyy", locale)

    fun formatDate(date: LocalDate, today: LocalDate): String {
        val formatter = if (date.year == today.year) dayMonthNameFormat else fullDateNameFormat
        // Doubled periods in the formatted text are collapsed to a single period.
        return date.format(formatter).replace("..", ".")
    }

    fun dueLabel(date: LocalDate, today: LocalDate): String {
        // A date equal to today is not before it, so it gets the upcoming label, not the past one.
        return if (date.isBefore(today)) {
            "Venceu em ${formatDate(date, today)}"
        } else {
            "Vence ${formatDate(date, today)}"
        }
    }
}
