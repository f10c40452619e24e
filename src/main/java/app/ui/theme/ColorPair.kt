/*
 * Turns two packed ARGB longs into one Glance ColorProvider that picks the day or the night
 * colour, built once at construction and read through provider.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.glance.unit.ColorProvider

/**
 * Stand-in for Glance's day/night `ColorProvider(day, night)`, which WidgetColors builds from Java
 * (its JVM name takes value classes Java cannot pass): [provider] is that ColorProvider, from the two
 * packed ARGB colours.
 */
class ColorPair(day: Long, night: Long) {
    val provider: ColorProvider = androidx.glance.color.ColorProvider(day = Color(day), night = Color(night))
}
