/*
 * Lays out a vertical trail of journey steps inside a BoxWithConstraints. A Canvas behind draws
 * the connecting path via TrailPathDrawer, and each step is placed on top of it by absolute
 * offset. Horizontal position comes from normalizedOffsets, cycled by index, scaled by the usable
 * width. Vertical position is the index times stepHeight. The path and the step columns are
 * computed from the same inputs so the line passes through each column's horizontal centre. Each
 * step's state picks its icon content and label styling.
 */
package app.journey

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.featureflags.JourneyComponents

@Composable
fun BoxWithConstraintsScope.JourneyStepsLayout(
    horizontalPadding: Dp,
    stepHeight: Dp,
    steps: List<JourneyItem>,
    trailColor: Color,
    dotSize: Dp,
    normalizedOffsets: List<Float>,
    currentIndex: Int,
) {
    // Usable width for offsets; subtracting the column width keeps a step at offset 1.0 ending
    // exactly at the right edge instead of overflowing it.
    val processWidth = maxWidth - horizontalPadding
    // Keyed on width, steps and colour only; stepHeight, dotSize and normalizedOffsets are
    // captured from the composition in which those keys last changed.
    val drawTrail: DrawScope.() -> Unit = remember(processWidth, steps, trailColor) {
        {
            // Arguments map positionally onto spacingX, baseY and amplitude: stepHeight becomes
            // the vertical spacing, the column width gives the half-width centring shift, and
            // processWidth scales the offsets.
            TrailPathDrawer(
                stepHeight,
                horizontalPadding,
                processWidth,
                dotSize,
                steps,
                trailColor,
                normalizedOffsets,
            )
        }
    }
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(steps.size.toFloat() * stepHeight),
        onDraw = drawTrail,
    )
    steps.forEachIndexed { index, step ->
        val offsetX = normalizedOffsets[index % normalizedOffsets.size] * processWidth
        val offsetY = index * stepHeight
        // Order matters: a done PlanItem is DONE even at currentIndex, and a LevelStep is LOCKED.
        // Only an unfinished PlanItem at currentIndex becomes CURRENT, and anything else is
        // LOCKED.
        val stepState = when {
            step is PlanItem && step.done -> StepState.DONE
            step is LevelStep -> StepState.LOCKED
            index == currentIndex -> StepState.CURRENT
            else -> StepState.LOCKED
        }
        Column(
            modifier = Modifier
                .offset(offsetX, offsetY)
                .width(horizontalPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            JourneyComponents.JourneyItemContent(step, stepState, dotSize)
            Spacer(Modifier.height(6.dp))
            when (step) {
                is PlanItem -> {
                    // Unfinished plan items away from currentIndex get a muted colour and normal
                    // weight; the current or done one is bold.
                    val locked = stepState == StepState.LOCKED
                    Text(
                        step.title,
                        color = if (locked) {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        } else {
                            MaterialTheme.colorScheme.onSurface
                        },
                        fontWeight = if (locked) FontWeight.Normal else FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
                is LevelStep -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        "Nível ${step.level}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // The teaser line is blurred by 6 dp so it shows only as a placeholder shape.
                    Text(
                        "Em breve na sua jornada",
                        modifier = Modifier.blur(6.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
