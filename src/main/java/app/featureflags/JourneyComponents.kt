/*
 * Holds the Compose pieces of the journey trail and of a settings screen. TrailBlock finds the
 * current step and hands the cell sizes, the zigzag offsets and the line color to
 * JourneyStepsLayout. JourneyItemContent draws a single disc from its StepState. The rest are
 * settings rows, a locked-state reader and the hour stepper that keeps a quiet window from
 * collapsing.
 */
package app.featureflags

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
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
import app.notifications.SettingsComposables
import app.theme.AppIcons

/** The journey's trail pieces. */
object JourneyComponents {
    /**
     * A step's cell is 112 by 120 dp, and its disc is 56 dp inside it.
     */
    private val stepWidth = 112.dp
    private val stepHeight = 120.dp
    private val dotSize = 56.dp

    /** The steps' offsets across the width, repeated along the trail: it zigzags from side to side. */
    private val offsets = listOf(0.5f, 0.85f, 0.5f, 0.15f)

    /** One season of the trail; the current step is the first plan step not yet done. */
    @Composable
    fun TrailBlock(trailSteps: List<JourneyItem>) {
        // Only plan items count. The result is -1 when every plan item is done or there is none,
        // and then no step is current. For example, [done plan, open plan, open plan] gives 1.
        val current = trailSteps.indexOfFirst { it is PlanItem && !it.done }
        BoxWithConstraints {
            JourneyStepsLayout(stepWidth, stepHeight, trailSteps, MaterialTheme.colorScheme.outlineVariant, dotSize, offsets, current)
        }
    }

    /** A step's disc: a check when done, its icon when current (a click opens it), the lock otherwise. */
    @Composable
    fun JourneyItemContent(step: JourneyItem, state: StepState, dotSize: Dp) {
        val colors = MaterialTheme.colorScheme
        // Any PlanItem is clickable whatever its state; other items get no click handler.
        val click = if (step is PlanItem) Modifier.clickable(onClick = step.onClick) else Modifier
        val background = when (state) {
            StepState.DONE -> colors.primary
            StepState.CURRENT -> colors.primaryContainer
            StepState.LOCKED -> colors.surfaceVariant
        }
        // The click is chained after the circular background, so the clickable area is the disc
        // itself.
        Box(Modifier.size(dotSize).background(background, CircleShape).then(click), contentAlignment = Alignment.Center) {
            when (state) {
                // A non-plan item has a null content description here, so accessibility services
                // announce no label.
                StepState.DONE -> Icon(Icons.Filled.Check, (step as? PlanItem)?.title, tint = colors.onPrimary)
                // CURRENT must come only with a PlanItem; for any other item the cast throws
                // ClassCastException.
                StepState.CURRENT -> Icon((step as PlanItem).icon, step.title, tint = colors.onPrimaryContainer)
                // A locked PlanItem passes its own icon, and any other item passes the lock icon.
                StepState.LOCKED -> LockedStepContent(step, dotSize, if (step is PlanItem) step.icon else AppIcons.lock(), colors.onSurfaceVariant)
            }
        }
    }

    /** A season's title row, with the lock while no plan step is in it. */
    @Composable
    fun SeasonHeader(seasonNumber: Int, locked: Boolean) {
        SeasonTitle.Content(seasonNumber, locked)
    }

    /** A settings row with its switch. */
    @Composable
    fun ToggleRow(label: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The weight makes the label take the leftover width, which pushes the switch to the
            // row's end.
            Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
        }
    }

    /** A settings row with its value between the "Diminuir" and "Aumentar" buttons. */
    @Composable
    fun StepperRow(label: String, value: String, decreaseEnabled: Boolean, increaseEnabled: Boolean, onDecrease: () -> Unit, onIncrease: () -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            Text(label, style = MaterialTheme.typography.bodyLarge)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The button faces come from SettingsComposables, and the enabled flags let the
                // caller stop the value at its limits.
                TextButton(onClick = onDecrease, enabled = decreaseEnabled, content = SettingsComposables.DECREASE_BUTTON)
                Text(value, style = MaterialTheme.typography.titleMedium)
                TextButton(onClick = onIncrease, enabled = increaseEnabled, content = SettingsComposables.INCREASE_BUTTON)
            }
        }
    }

    /** Whether the rows are locked: true while a save runs. */
    fun isLocked(saving: State<Boolean>): Boolean = saving.value

    /** [hour] moved by [delta] around the clock, skipping [other] so the quiet window never gets empty. */
    fun stepHour(hour: Int, delta: Int, other: Int): Int {
        // floorMod keeps the hour within 0 to 23 even for negative sums: hour 0 with delta -1
        // gives 23.
        val next = Math.floorMod(hour + delta, 24)
        // Landing on the other end of the window moves one more step. For example, hour 22, delta
        // 1 and other 23 give 0.
        return if (next == other) Math.floorMod(next + delta, 24) else next
    }
}
