package app.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.prefs.PrivacyPrefs
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The privacy screen ("Widget, relatórios de falha e diagnóstico") over [PrivacyPrefs]. */
class PrivacyViewModel(private val prefs: PrivacyPrefs) : ViewModel() {
    val state: StateFlow<PrivacyState?> = combine(prefs.hideWidgetFlow, prefs.crashFlow, prefs.feedbackFlow) { hideWidgetValues, crashReports, feedbackDiagnostics ->
        PrivacyState(hideWidgetValues, crashReports, feedbackDiagnostics)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(2_000), null)

    fun setHideWidgetValues(hide: Boolean) {
        viewModelScope.launch { prefs.setHideWidgetValues(hide) }
    }

    fun setCrashReports(enabled: Boolean) {
        viewModelScope.launch { prefs.setCrashReports(enabled) }
    }

    fun setFeedbackDiagnostics(enabled: Boolean) {
        viewModelScope.launch { prefs.setFeedbackDiagnostics(enabled) }
    }
}
