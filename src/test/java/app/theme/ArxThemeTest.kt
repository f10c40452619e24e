/*
 * Checks that ArxThemeContent switches the colour scheme, the semantic colours and the status-bar
 * appearance with darkTheme. The content lambda captures what it sees, and the test reads those
 * values again after flipping a state that recomposes the tree.
 */
package app.theme

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.core.view.WindowCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArxThemeTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun darkAndLightSelectTheirSchemesSemanticColoursAndSystemBarIcons() {
        val dark = mutableStateOf(true)
        var scheme: ColorScheme? = null
        var semantic: ArxSemanticColors? = null
        // This is kept as a lambda so the insets controller is read when asserting, after each
        // recomposition, and not once during composition.
        var lightBars: () -> Boolean = { false }
        rule.setContent {
            ArxTheme.ArxThemeContent(darkTheme = dark.value) {
                scheme = MaterialTheme.colorScheme
                semantic = ArxTheme.semanticColors
                // Spacing is the same default in both modes; this is checked on every composition.
                assertEquals(ArxSpacing(), ArxTheme.spacing)
                val view = LocalView.current
                lightBars = { WindowCompat.getInsetsController(rule.activity.window, view).isAppearanceLightStatusBars }
            }
        }
        rule.waitForIdle()
        assertSame(ArxTheme.darkColors, scheme)
        assertSame(ArxTheme.darkSemantic, semantic)
        assertFalse(lightBars())

        // Changing the state recomposes the theme. waitForIdle lets that recomposition, and any
        // effect that sets the bars, finish before the captured values are read.
        dark.value = false
        rule.waitForIdle()
        assertSame(ArxTheme.lightColors, scheme)
        assertSame(ArxTheme.lightSemantic, semantic)
        assertTrue(lightBars())
    }
}
