/*
 * Builds the app's light and dark colour schemes and semantic colour sets once, when the object is
 * first used. ArxThemeContent picks one pair by the darkTheme flag and tints the system bars to
 * match the chosen background. It then provides semantic colours, spacing and sizes through
 * composition locals and wraps content in MaterialTheme with the ArxElevation shapes. Composables
 * read values back through spacing and semanticColors, which return the fallback defaults when no
 * ArxThemeContent encloses the caller.
 */
package app.theme

import android.app.Activity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

object ArxTheme {
    /**
     * The four fields are assigned in init, which reads ArxPalette and so initialises that object
     * first.
     */
    @JvmField
    val darkColors: ColorScheme
    @JvmField
    val lightColors: ColorScheme
    @JvmField
    val darkSemantic: ArxSemanticColors
    @JvmField
    val lightSemantic: ArxSemanticColors

    init {
        // Arguments are named colour roles; the roles not named keep the library defaults.
        darkColors = darkColorScheme(
                primary = ArxPalette.color01, onPrimary = Color(4279640330L), primaryContainer = ArxPalette.color03, onPrimaryContainer = ArxPalette.color02, secondary = ArxPalette.color02,
                onSecondary = Color(4279640330L), secondaryContainer = ArxPalette.color04, onSecondaryContainer = ArxPalette.color02, tertiary = ArxPalette.color35, onTertiary = Color(4294967295L),
                background = ArxPalette.color08, onBackground = ArxPalette.color15, surface = ArxPalette.color09, onSurface = ArxPalette.color15, surfaceVariant = ArxPalette.color11,
                onSurfaceVariant = ArxPalette.color16, error = ArxPalette.color31, outline = ArxPalette.color13, outlineVariant = ArxPalette.color14, scrim = Color(4278190080L),
                surfaceContainer = ArxPalette.color10, surfaceContainerHigh = ArxPalette.color11, surfaceContainerHighest = ArxPalette.color12, surfaceContainerLow = ArxPalette.color09, surfaceContainerLowest = ArxPalette.color08
        )

        // Same roles as the dark scheme.
        lightColors = lightColorScheme(
                primary = ArxPalette.color05, onPrimary = Color(4294967295L), primaryContainer = ArxPalette.color07, onPrimaryContainer = ArxPalette.color04, secondary = ArxPalette.color06,
                onSecondary = Color(4294967295L), secondaryContainer = Color(4292669930L), onSecondaryContainer = ArxPalette.color04, tertiary = ArxPalette.color35, onTertiary = Color(4294967295L),
                background = ArxPalette.color17, onBackground = ArxPalette.color23, surface = ArxPalette.color18, onSurface = ArxPalette.color23, surfaceVariant = ArxPalette.color19,
                onSurfaceVariant = ArxPalette.color24, error = ArxPalette.color32, outline = ArxPalette.color21, outlineVariant = ArxPalette.color22, scrim = Color(4278190080L),
                surfaceContainer = Color(4294047219L), surfaceContainerHigh = ArxPalette.color19, surfaceContainerHighest = ArxPalette.color20, surfaceContainerLow = Color(4294573050L), surfaceContainerLowest = Color(4294967295L)
        )

        // The colours are positional, in constructor order: positive, onPositiveContainer,
        // positiveContainer, negative, negativeContainer, warning, warningContainer,
        // heroGradientTop, heroGradientBottom. Here heroGradientBottom reuses color08, the dark
        // background.
        darkSemantic = ArxSemanticColors(
                ArxPalette.color25,
                Color(4290376398L),
                Color(4279251743L),
                ArxPalette.color26,
                Color(4281996562L),
                ArxPalette.color27,
                Color(4282002960L),
                Color(4280492057L),
                ArxPalette.color08
        )

        // The order is the same as above. The light heroGradientTop literal equals
        // ArxPalette.color06 and heroGradientBottom equals color05, which are the light secondary
        // and primary.
        lightSemantic = ArxSemanticColors(
                ArxPalette.color28,
                Color(4278727964L),
                Color(4291686361L),
                ArxPalette.color29,
                Color(4294697182L),
                ArxPalette.color30,
                Color(4294701011L),
                Color(4281240182L),
                Color(4280247896L)
        )

        // Further schemes are built here but never kept
        darkColorScheme(
                primary = ArxPalette.color46, onPrimary = ArxPalette.color39, primaryContainer = ArxPalette.color47, onPrimaryContainer = Color(4294958517L), secondary = Color(4288464837L),
                onSecondary = ArxPalette.color39, secondaryContainer = ArxPalette.color41, onSecondaryContainer = Color(4292339941L), tertiary = Color(4293174944L), onTertiary = ArxPalette.color39,
                background = ArxPalette.color39, onBackground = ArxPalette.color44, surface = ArxPalette.color40, onSurface = ArxPalette.color44, surfaceVariant = ArxPalette.color41,
                onSurfaceVariant = ArxPalette.color45, error = ArxPalette.color31, outline = ArxPalette.color43, outlineVariant = ArxPalette.color41, scrim = Color(4278190080L),
                surfaceContainer = ArxPalette.color41, surfaceContainerHigh = ArxPalette.color42, surfaceContainerHighest = ArxPalette.color42, surfaceContainerLow = ArxPalette.color40, surfaceContainerLowest = ArxPalette.color39
        )

        lightColorScheme(
                primary = ArxPalette.color48, onPrimary = Color.White, primaryContainer = ArxPalette.color49, onPrimaryContainer = ArxPalette.color39, secondary = Color(4284185981L),
                onSecondary = Color.White, secondaryContainer = Color(4292996328L), onSecondaryContainer = ArxPalette.color39, tertiary = Color(4289355093L), onTertiary = Color.White,
                background = ArxPalette.color50, onBackground = ArxPalette.color55, surface = ArxPalette.color51, onSurface = ArxPalette.color55, surfaceVariant = ArxPalette.color52,
                onSurfaceVariant = ArxPalette.color56, error = ArxPalette.color32, outline = ArxPalette.color54, outlineVariant = Color(4292534233L), scrim = Color(4278190080L),
                surfaceContainer = Color(4293979363L), surfaceContainerHigh = ArxPalette.color52, surfaceContainerHighest = ArxPalette.color53, surfaceContainerLow = Color(4294703603L), surfaceContainerLowest = ArxPalette.color51
        )

        ArxSemanticColors(
                Color(4287352996L),
                Color(4291095504L),
                Color(4279844139L),
                Color(4294089359L),
                Color(4283048222L),
                ArxPalette.color46,
                ArxPalette.color47,
                ArxPalette.color41,
                ArxPalette.color39
        )

        ArxSemanticColors(
                Color(4280841037L),
                Color(4279385127L),
                Color(4292210396L),
                Color(4290004024L),
                Color(4294368986L),
                Color(4288962843L),
                Color(4294370759L),
                ArxPalette.color48,
                Color(4279649621L)
        )
    }

    /**
     * Selects dark or light colours and semantics, wires the system-bar update outside edit mode,
     * and provides the theme locals to content.
     */
    @Composable
    fun ArxThemeContent(darkTheme: Boolean, content: @Composable () -> Unit) {
        // Both choices come from the same flag, so a scheme and a semantic set from different
        // variants are never mixed.
        val colors = if (darkTheme) darkColors else lightColors
        val semanticColors = if (darkTheme) darkSemantic else lightSemantic

        val view = LocalView.current

        // The update effect is skipped in edit mode because the preview view has no real
        // window.
        if (!view.isInEditMode) {
            // The system bars get dark icons over a light background and light icons over a dark
            // one.
            SideEffect {
                // Requires view.context to be the Activity itself; the cast throws otherwise.
                val window = (view.context as Activity).window
                // Luminance runs from 0 to 1. For example, a near-white background above 0.5 gives
                // true, so the status and navigation bar icons turn dark.
                val lightBars = colors.background.luminance() > 0.5f
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = lightBars
                WindowCompat.getInsetsController(window, view).isAppearanceLightNavigationBars = lightBars
            }
        }

        // ArxSpacing and ArxDimensions hold constants, so new instances compare equal and do
        // not alter the provided values.
        CompositionLocalProvider(
                LocalArxSemanticColors provides semanticColors,
                LocalSpacing provides ArxSpacing(),
                LocalArxShapes provides ArxDimensions()
        ) {
            // ArxElevation.levels supplies the shapes, and typography stays at the MaterialTheme
            // default.
            MaterialTheme(colorScheme = colors, shapes = ArxElevation.levels, content = content)
        }
    }

    /** The spacing scale provided by the enclosing theme. */
    val spacing: ArxSpacing
        /**
         * Outside ArxThemeContent this returns a new ArxSpacing from the local's default, which
         * holds the same values.
         */
        @Composable get() = LocalSpacing.current

    /** The semantic colours provided by the enclosing theme. */
    val semanticColors: ArxSemanticColors
        /**
         * Outside ArxThemeContent this falls back to lightSemantic, even when the surrounding UI
         * is dark.
         */
        @Composable get() = LocalArxSemanticColors.current
}
