package months

import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale

/**
 * "Março de 2024": the month's full name in the app's Portuguese, capitalised, and the year (the form of
 * MonthFormatter.formatMonthYear, whose grab-bag stays out of the build).
 */
fun formatMonth(month: YearMonth): String {
    var displayName = month.month.getDisplayName(TextStyle.FULL, Locale("pt", "BR"))
    // The first letter is uppercased with Locale.ROOT because month names are lowercase in
    // Portuguese.
    if (displayName.length > 0) {
        val firstLetter = displayName[0].toString().uppercase(Locale.ROOT)
        displayName = firstLetter + displayName.substring(1)
    }
    return displayName + " de " + month.year
}
