package app.transaction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.finance2.TransactionType
import app.theme.ArxTheme
import app.ui.AmountText
import app.ui.ArxCard
import app.ui.DATE_FORMAT
import java.time.LocalDate

/**
 * One day of the month list, the form of MonthSectionContent's lambda (MonthSectionContent.kt is
 * compiler output): a card inset by md at the sides and xs above and below, with the day and its
 * rows; a row's delete button puts the row in [deleteState].
 */
@Composable
fun MonthSectionContent(entry: Map.Entry<LocalDate, List<TransactionRow>>, deleteState: MutableState<TransactionRow?>) {
    val dimens = ArxTheme.spacing
    ArxCard(contentPadding = PaddingValues(start = dimens.md, top = dimens.xs, end = dimens.md, bottom = dimens.xs)) {
        Text(entry.key.format(DATE_FORMAT), style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
        entry.value.forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(dimens.sm), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(row.transaction.description, style = MaterialTheme.typography.bodyLarge)
                    Text(
                        listOfNotNull(row.category?.name, row.account?.name).joinToString(" • "),
                        style = MaterialTheme.typography.labelMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                val cents = row.transaction.amount.cents
                AmountText(if (row.transaction.type == TransactionType.INCOME) cents else -cents, showSign = true)
                IconButton(onClick = { deleteState.value = row }) { Icon(Icons.Outlined.Delete, "Excluir") }
            }
        }
    }
}
