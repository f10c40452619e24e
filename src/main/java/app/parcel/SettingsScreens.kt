package app.parcel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.notifications.ThemeViewModel as AppearanceViewModel
import appearance.AppearanceOptions
import components.ScreenScaffold
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import settings.AboutContent

/** "Sobre" and "Aparência" (routes about, appearance), moved out of ScreenHelpers' companion, which does not compile. */
object SettingsScreens {
        @Composable
        @JvmStatic
        fun AboutScreen(onBack: () -> Unit) {
            ScreenScaffold("Sobre o Finlar", onBack, content = { AboutContent() })
        }

        @Composable
        @JvmStatic
        fun AppearanceScreen(onBack: () -> Unit, viewModel: AppearanceViewModel = hiltViewModel()) {
            val themeMode = collectStateWithLifecycle(viewModel.state)
            val options = listOf(
                "system" to "Autom\u00e1tico (sistema)",
                "light" to "Claro",
                "dark" to "Escuro"
            )
            ScreenScaffold("Apar\u00eancia", onBack, content = { AppearanceOptions(options, viewModel, themeMode) })
        }

        @Composable
        @JvmStatic
        fun <T> collectStateWithLifecycle(flow: StateFlow<T>): State<T> {
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            // Starting from the flow's current value gives the first frame data. Collection runs
            // only while the lifecycle is at least STARTED and resumes when it returns there. A
            // new flow or lifecycle restarts the producer.
            return produceState(flow.value, flow, lifecycle, Lifecycle.State.STARTED, EmptyCoroutineContext) {
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    flow.collect { value = it }
                }
            }
        }
}
