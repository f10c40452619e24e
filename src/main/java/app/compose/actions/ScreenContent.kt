/*
 * Maps an integer selector and an untyped value to one piece of Compose UI, so one class can stand
 * in for the content slots of many screens. The caller builds a ScreenContent with a value and an
 * index, then invokes it inside a composition, passing a scope argument that only one branch
 * reads. Each branch casts value to the type it expects, so the index and the value's runtime type
 * must agree or the cast throws a ClassCastException. The class itself holds no state beyond its
 * two constructor fields.
 */
package app.compose.actions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.budget.Report
import app.components.AccountRowContent
import app.components.CreditCardRowContent
import components.ScreenContainer
import summary.MonthSummary
import app.config.Banner
import app.finance.FinancialInsight
import app.finance2.Account
import app.finance2.AccountType
import app.finance2.Bill
import app.finance2.CreditCard
import app.money.CurrencyFormatter
import app.theme.LocalSpacing as LocalArxSpacing
import app.theme.arxColors
import app.theme.arxSpacing
import app.finance2.TransactionType as TransactionKind
import app.ui.AmountText
import app.ui.StatusTone as BadgeTone
import app.ui.FeedbackItem
import app.ui.GoalProgress
import app.ui.IconBadge
import app.ui.ArxBadge as StatusBadge
import app.ui.SummaryRow
import app.ui.icons.completedGoalIcon
import app.ui.icons.savingsGoalIcon
import com.landevan.financas.R

// Slot content for several screens; index selects which one is rendered with value.
class ScreenContent(private val value: Any?, private val index: Int) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(scope: Any?) {
        // Indices 0 to 8 pick fixed screens, and every other index, negatives included, falls to
        // the transaction-kind branch at the end.
        when (index) {
            0 -> {
                AccountRowContent(value as Account)
            }
            1 -> {
                CreditCardRowContent(value as CreditCard)
            }
            2 -> {
                DatePicker(state = value as DatePickerState)
            }
            3 -> {
                // This is the only branch that reads scope. It must be PaddingValues here, and
                // value must be a composable lambda with a ColumnScope receiver, which is
                // forwarded as the container's body.
                ScreenContainer(scope as PaddingValues, value as @Composable ColumnScope.() -> Unit)
            }
            4 -> {
                // Both feedback rows share one callback, and the Boolean tells them apart: false
                // for sending feedback and true for reporting a problem.
                val onSend = value as (Boolean) -> Unit
                // Keying remember on onSend keeps the same click lambda across recompositions and
                // rebuilds it only when the callback changes.
                val onSendFeedback = remember(onSend) { { onSend(false) } }
                FeedbackItem(
                    title = "Enviar feedback",
                    subtitle = "Sugestões, ideias ou dúvidas sobre o Nexuro.",
                    onClick = onSendFeedback
                )
                val onReportProblem = remember(onSend) { { onSend(true) } }
                FeedbackItem(
                    title = "Reportar problema",
                    subtitle = "Algo travou, sumiu ou ficou estranho.",
                    onClick = onReportProblem
                )
            }
            5 -> {
                // This branch emits a header Row, an amount Row and a progress bar as siblings, so
                // how they stack depends on the layout that invokes this content.
                val bill = value as Bill
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f makes the icon and name take all width left over, which pushes the
                    // optional completion badge to the far end.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(arxSpacing().sm),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // isCompleted() decides the icon, the container colour and the content
                        // colour together, so a finished bill shows success styling throughout.
                        IconBadge(
                            icon = if (bill.isCompleted()) completedGoalIcon else savingsGoalIcon,
                            contentDescription = null,
                            containerColor = if (bill.isCompleted()) arxColors().successContainer
                                else MaterialTheme.colorScheme.primaryContainer,
                            contentColor = if (bill.isCompleted()) arxColors().success
                                else MaterialTheme.colorScheme.onPrimaryContainer,
                            size = 36.dp
                        )
                        Text(
                            bill.name,
                            color = MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    // The badge is only added when the bill is completed. Otherwise the name row
                    // fills the whole width.
                    if (bill.isCompleted()) {
                        StatusBadge("Concluída 🎉", tone = BadgeTone.Success)
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        CurrencyFormatter.format(bill.savedAmount),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.headlineLarge
                    )
                    Text(
                        "de ${CurrencyFormatter.format(bill.targetAmount)}",
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // toInt truncates rather than rounds. For example, progress 0.456 gives 45.6,
                // which is shown as "45% guardado".
                val percent = (bill.progress * 100).toInt()
                GoalProgress(
                    progress = bill.progress,
                    label = if (bill.isCompleted()) "Meta alcançada!" else "$percent% guardado",
                    color = if (bill.isCompleted()) arxColors().success else MaterialTheme.colorScheme.primary
                )
            }
            6 -> {
                // A null ctaLabel renders an empty Text instead of failing.
                Text((value as Banner).ctaLabel.orEmpty())
            }
            7 -> {
                val insight = value as FinancialInsight
                // The spacing here is read straight from the LocalArxSpacing composition local, so
                // it follows whatever value the surrounding theme provides.
                Column(verticalArrangement = Arrangement.spacedBy(LocalArxSpacing.current.sm)) {
                    Text(
                        insight.title,
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        insight.message,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            8 -> {
                MonthSummary(value as Report)
            }
            else -> {
                val kind = value as TransactionKind
                // Only INCOME gets the income label. Any other kind is labelled as an expense.
                val title = if (kind == TransactionKind.INCOME) "Salvar receita" else "Salvar despesa"
                Text(title)
            }
        }
    }
}
