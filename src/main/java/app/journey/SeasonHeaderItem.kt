/*
 * Shows a season header, turning the zero-based season index into a one-based number for display.
 */
package app.journey

import androidx.compose.runtime.Composable
import app.featureflags.JourneyComponents

object SeasonHeaderItem {
    @Composable
    fun Content(seasonIndex: Int, seasonLocked: Boolean) {
        JourneyComponents.SeasonHeader(seasonIndex + 1, locked = seasonLocked)
    }
}
