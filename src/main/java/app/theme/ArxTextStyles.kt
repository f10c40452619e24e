/*
 * Declares the composition locals for semantic colours and spacing, read through ArxTheme. The
 * semantic fallback is the light set, used when no ArxThemeContent encloses the reader.
 */
@file:JvmName("ArxTextStyles")

package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Composition locals holding the semantic colours and the spacing scale, with fallback defaults; ArxTheme supplies the
 * actual values.
 */
@JvmField
val LocalArxSemanticColors: ProvidableCompositionLocal<ArxSemanticColors> = staticCompositionLocalOf { ArxTheme.lightSemantic }

@JvmField
val LocalSpacing: ProvidableCompositionLocal<ArxSpacing> = staticCompositionLocalOf { ArxSpacing() }
