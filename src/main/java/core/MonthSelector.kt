/*
 * Draws the month switcher: a row of previous and next buttons around a label, and a variant that
 * formats a YearMonth and puts that row on a rounded surface.
 */
package core

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import app.ui.ActionLambda
import java.time.YearMonth
import months.formatMonth

/** The month switcher: "Mês anterior", the month's label and "Próximo mês". */
@Composable
fun MonthSelector(monthLabel: String, onPrevious: () -> Unit, onNext: () -> Unit) {
    // The buttons only report taps; the caller changes the month and passes in the new label.
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPrevious) { ActionLambda.PREVIOUS_MONTH_ICON.Content() }
        Text(monthLabel, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        IconButton(onClick = onNext) { ActionLambda.NEXT_MONTH_ICON.Content() }
    }
}

/** The month switcher on its rounded surface (the form of MonthFormatter.MonthSwitcher, whose grab-bag stays out of the build). */
@Composable
fun MonthSwitcher(month: YearMonth, onPrevious: () -> Unit, onNext: () -> Unit) {
    // The Int overload of RoundedCornerShape takes a percentage of the size, not dp.
    Surface(shape = RoundedCornerShape(14), color = MaterialTheme.colorScheme.surfaceContainerHigh) {
        // The label comes from formatMonth, so this variant needs only the YearMonth and the two
        // callbacks.
        MonthSelector(formatMonth(month), onPrevious, onNext)
    }
}
