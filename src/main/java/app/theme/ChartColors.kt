package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Chart series colours in fixed order, taken from palette entries 33 to 38.
 */
object ChartColors {
    @JvmField
    val colors: List<Color> = listOf(
            ArxPalette.color33,
            ArxPalette.color34,
            ArxPalette.color35,
            ArxPalette.color36,
            ArxPalette.color37,
            ArxPalette.color38
    )
}
