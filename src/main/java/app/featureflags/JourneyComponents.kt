package app.featureflags

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.journey.JourneyItem
import app.journey.JourneyStepsLayout
import app.journey.LockedStepContent
import app.journey.PlanItem
import app.journey.SeasonTitle
import app.journey.StepState
import app.theme.AppIcons

/** The journey's trail pieces. */
object JourneyComponents {
    private val stepWidth = 112.dp
    private val stepHeight = 120.dp
    private val dotSize = 56.dp

    /** The steps' offsets across the width, repeated along the trail: it zigzags from side to side. */
    private val offsets = listOf(0.5f, 0.85f, 0.5f, 0.15f)

    /** One season of the trail; the current step is the first plan step not yet done. */
    @Composable
    fun TrailBlock(trailSteps: List<JourneyItem>) {
        val current = trailSteps.indexOfFirst { it is PlanItem && !it.done }
        BoxWithConstraints {
            JourneyStepsLayout(stepWidth, stepHeight, trailSteps, MaterialTheme.colorScheme.outlineVariant, dotSize, offsets, current)
        }
    }

    /** A step's disc: a check when done, its icon when current (a click opens it), the lock otherwise. */
    @Composable
    fun JourneyItemContent(step: JourneyItem, state: StepState, dotSize: Dp) {
        val colors = MaterialTheme.colorScheme
        val click = if (step is PlanItem) Modifier.clickable(onClick = step.onClick) else Modifier
        val background = when (state) {
            StepState.DONE -> colors.primary
            StepState.CURRENT -> colors.primaryContainer
            StepState.LOCKED -> colors.surfaceVariant
        }
        Box(Modifier.size(dotSize).background(background, CircleShape).then(click), contentAlignment = Alignment.Center) {
            when (state) {
                StepState.DONE -> Icon(Icons.Filled.Check, (step as? PlanItem)?.title, tint = colors.onPrimary)
                StepState.CURRENT -> Icon((step as PlanItem).icon, step.title, tint = colors.onPrimaryContainer)
                StepState.LOCKED -> LockedStepContent(step, dotSize, if (step is PlanItem) step.icon else AppIcons.lock(), colors.onSurfaceVariant)
            }
        }
    }

    /** A season's title row, with the lock while no plan step is in it. */
    @Composable
    fun SeasonHeader(seasonNumber: Int, locked: Boolean) {
        SeasonTitle.Content(seasonNumber, locked)
    }
}
