package app.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance.InsightSensitivity
import app.insight.InsightPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** Preferências da Lumi — frequência de insights, lida de [InsightPreferences]. */
class PreferencesViewModel internal constructor(
    internal val preferences: InsightPreferences,
) : ViewModel() {
    /** Frequência de insights da Lumi escolhida. */
    val state: StateFlow<InsightSensitivity> = preferences.frequencyFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(2_000),
        initialValue = InsightSensitivity.BALANCED,
    )
}
