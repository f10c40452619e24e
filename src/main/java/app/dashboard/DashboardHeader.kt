/*
 * Draws the dashboard's top bar, with a journey badge, a time-of-day greeting and the user's name
 * on the left, and a month switcher and two icon buttons on the right. It keeps no state of its
 * own. The month and both navigation callbacks go straight to the month switcher, and the action
 * callbacks go to the buttons, so the caller owns the displayed month and handles every click.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.finance2.Granularity
import core.MonthSwitcher
import app.widgets.JourneyBadge
import java.time.YearMonth

class DashboardHeader(
    private val journey: Granularity,
    private val userName: String,
    private val month: YearMonth,
    private val onPrevious: () -> Unit,
    private val onNext: () -> Unit,
    private val onPrimaryAction: () -> Unit,
    private val onSecondaryAction: () -> Unit,
    private val compact: Boolean,
) {
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Weight with fill = false lets this group shrink when space runs short, so the month
            // switcher and buttons keep their width while the name is ellipsized.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(1f, fill = false),
            ) {
                JourneyBadge(size = 36.dp, journey = journey, label = null)
                Column {
                    // The clock is read during composition and is not observable state, so the
                    // greeting changes only when something else triggers recomposition.
                    val hour = java.time.LocalTime.now().hour
                    // The hour bands are 0–5, 6–11, 12–17 and 18–23; for example 12:30 gives hour
                    // 12, which fails the first two checks and yields "Boa tarde".
                    val greeting = when {
                        hour < 6 -> "Boa madrugada"
                        hour < 12 -> "Bom dia"
                        hour < 18 -> "Boa tarde"
                        else -> "Boa noite"
                    }
                    Text(
                        text = greeting,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Text(
                        text = userName.ifBlank { "seu panorama" },
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                MonthSwitcher(
                    month = month,
                    onPrevious = onPrevious,
                    onNext = onNext,
                )
                IconButton(
                    onClick = onPrimaryAction,
                    modifier = Modifier.size(36.dp),
                ) {
                    // compact reaches only the primary button's content; the header's own layout
                    // does not change with it.
                    PrimaryActionContent(compact)
                }
                IconButton(
                    onClick = onSecondaryAction,
                    modifier = Modifier.size(36.dp),
                ) {
                    SecondaryActionContent()
                }
            }
        }
    }
}
