/*
 * Draws spending by category as a ring of arcs on a Canvas, one arc per slice in list order,
 * running clockwise. The slice at selectedIndex stays opaque and the others fade. The companion
 * modifier gives each legend item an accessible button description.
 */
package dashboard

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.money.CurrencyFormatter.formatCurrency
import app.budget.CategorySlice
import app.theme.ChartColors.colors as ChartColors

@Composable
internal fun DonutChart(data: List<CategorySlice>, selectedIndex: Int, modifier: Modifier = Modifier) {
    Canvas(modifier) {
        val stroke = 18.dp.toPx()
        // A stroke is drawn centred on its path, so the stroke width is taken off the diameter to
        // keep the ring inside the canvas.
        val diameter = size.minDimension - stroke
        val topLeft = Offset((size.width - diameter) / 2f, (size.height - diameter) / 2f)
        // In Compose, 0 degrees points to three o'clock and positive sweeps go clockwise.
        var startAngle = 0f
        data.forEachIndexed { i, slice ->
            val sweep = slice.fraction.coerceIn(0f, 1f) * 360f
            // A selectedIndex of -1 means nothing is selected, so every slice stays fully opaque.
            // An index outside the list fades all of them.
            val alpha = if (selectedIndex == -1 || i == selectedIndex) 1f else 0.35f
            // The palette index wraps. With 5 colours, slice 7 gets (5 + 7 % 5) % 5 = 2.
            drawArc(
                color = ChartColors[(ChartColors.size + i % ChartColors.size) % ChartColors.size].copy(alpha = alpha),
                startAngle = startAngle,
                sweepAngle = sweep,
                useCenter = false,
                topLeft = topLeft,
                size = Size(diameter, diameter),
                style = Stroke(width = stroke),
            )
            // Each arc starts where the previous one ended, so slices are laid out end to end.
            startAngle += sweep
        }
    }
}

// Descrição acessível de um item da legenda: nome, percentual e valor
internal fun Modifier.sliceSemantics(slice: CategorySlice, percent: Int): Modifier = semantics {
    role = Role.Button
    // The caller supplies the percent, and the slice total is passed to formatCurrency in cents.
    contentDescription = "${slice.name}, $percent%, ${formatCurrency(slice.total.cents)}"
}
