package core

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import app.ui.ActionLambda

/** The month switcher: "Mês anterior", the month's label and "Próximo mês". */
@Composable
fun MonthSelector(monthLabel: String, onPrevious: () -> Unit, onNext: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onPrevious) { ActionLambda.PREVIOUS_MONTH_ICON.Content() }
        Text(monthLabel, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
        IconButton(onClick = onNext) { ActionLambda.NEXT_MONTH_ICON.Content() }
    }
}
