/*
 * Holds two small home visuals: the forward arrow of the next-step row, and a composable that
 * draws a mood badge as a coloured circle with an optional caption.
 */
package app.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowForward
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import app.finance2.Granularity

/** The icon of the home's next-step row. */
val nextStepIcon: ImageVector = Icons.AutoMirrored.Outlined.ArrowForward

/**
 * Lumi's badge for the month's mood: a placeholder disc, one solid colour per mood (the art is not in the
 * tree), with its label below when one is given.
 */
@Composable
fun JourneyBadge(size: Dp, journey: Granularity, label: String?) {
    // This when has no else branch, so it must cover every Granularity value; a new value stops
    // compilation here until it is given a colour.
    val color = when (journey) {
        Granularity.NORMAL -> Color(0xFF5B8DEF)
        Granularity.HAPPY -> Color(0xFF2EAD6B)
        Granularity.ALERT -> Color(0xFFE0533D)
        Granularity.CELEBRATION -> Color(0xFFF2B705)
        Granularity.SLEEPING -> Color(0xFF7A7F8C)
        Granularity.GOAL_PROGRESS -> Color(0xFF8E5BD8)
        Granularity.STREAK_ON_FIRE -> Color(0xFFF27405)
        Granularity.GROWING -> Color(0xFF1FA3A3)
    }
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // The disc is exactly size by size and is drawn round by the CircleShape background.
        Box(Modifier.size(size).background(color, CircleShape))
        // A null label leaves only the disc; an empty string still adds an empty Text below it.
        if (label != null) Text(label, style = MaterialTheme.typography.labelSmall)
    }
}
