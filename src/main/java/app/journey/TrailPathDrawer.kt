/*
 * Draws the trail on a canvas as a single path through the step points. Each step becomes a point,
 * and consecutive points are joined by cubic curves. The path is stroked 8 dp wide with round caps
 * and a dash pattern of 2 dp on and 16 dp off, so the line appears as a row of dots.
 */
package app.journey

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun DrawScope.TrailPathDrawer(
    spacingX: Dp,
    baseY: Dp,
    amplitude: Dp,
    dotSize: Dp,
    count: List<JourneyItem>,
    color: Color,
    normalizedOffsets: List<Float>,
) {
    val spacing = spacingX.toPx()
    val step = baseY.toPx()
    val waveDepth = amplitude.toPx()
    val circle = dotSize.toPx()
    // x is half of baseY plus the cycled offset times amplitude, and y is half the dot plus index
    // times spacingX. E.g. baseY 80, amplitude 300 and offset 0.5 give x = 190. An empty list
    // gives no points and an empty path.
    val points = (0..< count.size).map { index ->
        (step / 2f + normalizedOffsets[index % normalizedOffsets.size] * waveDepth) to
            (circle / 2f + index * spacing)
    }
    val path = Path()
    // Vertical S-curves joining consecutive step centres
    points.forEachIndexed { index, (px, py) ->
        if (index == 0) {
            path.moveTo(px, py)
        } else {
            val (prevX, prevY) = points[index - 1]
            // Both control points sit at the segment's mid-height, one at the previous x and one
            // at the current x. The tangents at both ends are therefore vertical, and equal x
            // values give a straight segment.
            val controlY = (py + prevY) / 2f
            path.cubicTo(
                prevX, controlY,
                px, controlY,
                px, py,
            )
        }
    }
    drawPath(
        path = path,
        color = color,
        style = Stroke(
            width = 8.dp.toPx(),
            cap = StrokeCap.Round,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(2.dp.toPx(), 16.dp.toPx())),
        ),
    )
}
