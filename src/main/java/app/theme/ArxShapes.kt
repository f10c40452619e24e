@file:JvmName("ArxShapes")

package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition local with a fallback default; ArxTheme provides ArxDimensions
 * through it.
 */
@JvmField
val LocalArxShapes: ProvidableCompositionLocal<ArxDimensions> = staticCompositionLocalOf { ArxDimensions() }
