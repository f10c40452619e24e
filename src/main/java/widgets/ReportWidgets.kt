/*
 * Compose pieces for the reports screen: a tappable donut with its legend, a month-over-month
 * spending trend, and a plan upsell card. ExpenseCategoryChart keeps one selected index, which the
 * donut's tap handler and the legend rows share and toggle through the same lambda. TrendSection
 * derives its comparison and bar lengths from the expense cents of the reports it is given.
 */
package widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import app.budget.CategorySlice
import app.budget.Report
import app.theme.ChartColors
import app.ui.AmountText
import app.ui.ArxCard
import dashboard.ComparisonCard
import dashboard.DonutChart
import dashboard.SeePlansButton
import dashboard.sliceSemantics
import java.time.YearMonth
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.roundToInt
import kotlin.math.sqrt
import months.formatMonth

/**
 * The month's spending by category: the donut, and a legend row per category (colour, name, share, total).
 * Tapping a slice or its row highlights it; tapping it again shows them all.
 */
@Composable
fun ExpenseCategoryChart(slices: List<CategorySlice>) {
    // -1 means nothing is selected; the value is keyed on slices, so a new list resets the
    // selection.
    var selected by remember(slices) { mutableIntStateOf(-1) }
    // Tapping the selected index clears it; tapping any other index selects that one.
    val onSliceTapped: (Int) -> Unit = { index -> selected = if (selected == index) -1 else index }
    DonutChart(
        slices,
        selected,
        Modifier.fillMaxWidth().height(180.dp).pointerInput(slices) {
            // The tap handler of checkout.BlockFunction kind 1: the angle from the centre (0 at the right,
            // clockwise) finds the slice; a tap outside the ring's radius finds none.
            detectTapGestures { position ->
                val cx = size.width / 2f
                val cy = size.height / 2f
                // Only the outer radius is tested, so any point inside it, the middle included,
                // resolves to a slice by its angle; a tap exactly on the radius counts.
                val radius = minOf(size.width, size.height) / 2f
                val dx = position.x - cx
                val dy = position.y - cy
                var tappedIndex = -1
                if (!(sqrt(dx * dx + dy * dy) > radius)) {
                    // atan2 returns -180 to 180 with y pointing down; adding 360 and taking the
                    // remainder maps that to 0 to 360. For example, a tap straight above the
                    // centre gives -90, which becomes 270.
                    val angleDeg = (Math.toDegrees(atan2(dy, dx).toDouble()).toFloat() + 360f) % 360f
                    var cumulative = 0f
                    // Slices sweep clockwise from 0 in list order, each fraction clamped to 0..1.
                    // With fractions 0.25 and 0.5, slice 0 covers [0,90) and slice 1 covers
                    // [90,270); a tap at 300 degrees matches neither, and nothing changes.
                    for ((index, slice) in slices.withIndex()) {
                        val sliceAngle = slice.fraction.coerceIn(0f, 1f) * 360f
                        if (angleDeg >= cumulative && angleDeg < cumulative + sliceAngle) {
                            tappedIndex = index
                            break
                        }
                        cumulative += sliceAngle
                    }
                }
                if (tappedIndex >= 0) onSliceTapped(tappedIndex)
            }
        },
    )
    // Each row's percent rounds half up, so 0.125 becomes 13, and the shown shares need not add up
    // to 100.
    slices.forEachIndexed { index, slice ->
        val percent = (slice.fraction * 100).roundToInt()
        Row(
            Modifier.fillMaxWidth().sliceSemantics(slice, percent).clickable { onSliceTapped(index) },
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Colours cycle by index, so a list longer than the palette repeats colours.
            Box(Modifier.size(10.dp).background(ChartColors.colors[index % ChartColors.colors.size], CircleShape))
            Text(slice.name, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            Text("$percent%", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            AmountText(slice.total, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** The comparison with last month, then the spending of the last three months (oldest first) as bars. */
@Composable
fun TrendSection(reports: List<Report>) {
    // Needs at least two reports, or the indexing throws: the last is this month and the one
    // before it is last month.
    val current = reports.last().expenses.cents
    val previous = reports[reports.size - 2].expenses.cents
    // For example, 50_000 this month against 30_000 gives a difference of 20_000, a magnitude of
    // 20_000 and false, since spending did not drop.
    ComparisonCard(current - previous, abs(current - previous), current < previous)
    ArxCard {
        Text("Últimos 3 meses", style = MaterialTheme.typography.titleSmall)
        // Bars scale against the biggest month; the floor of 1 avoids dividing by zero when every
        // month spent nothing, which leaves all bars empty.
        val largest = reports.maxOf { it.expenses.cents }.coerceAtLeast(1L)
        reports.forEach { report ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(formatMonth(YearMonth.from(report.period.start)), Modifier.weight(1f), style = MaterialTheme.typography.labelMedium)
                // For example, 30_000 against a largest of 50_000 fills 0.6 of the bar.
                LinearProgressIndicator(progress = { report.expenses.cents.toFloat() / largest }, modifier = Modifier.weight(1f))
                AmountText(report.expenses, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

/** The upsell card in place of a paid section: its title, what the plan gives, and "Ver planos". */
@Composable
fun ModalSheet(title: String, message: String, onActionClick: () -> Unit) {
    ArxCard {
        Text(title, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
        Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        SeePlansButton(onActionClick)
    }
}
