package app.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.OnboardingPrefs
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Expõe a escolha de tema guardada nas configurações. */
class ThemeViewModel internal constructor(
    internal val settings: SettingsRepository,
) : ViewModel() {
    /** Tema escolhido; "system" até a primeira leitura. */
    val state: StateFlow<String> = settings.currentTheme.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2_000),
        initialValue = "system",
    )
}
