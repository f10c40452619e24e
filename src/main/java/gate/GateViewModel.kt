package gate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.MaintenanceMode
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import settings.RemoteSettingsRepository

/** What the maintenance gate (app.ui2.StatusGate) shows: FULL replaces the whole app. */
data class GateUiState(val blockMode: MaintenanceMode, val message: String)

/** The maintenance gate over the backend's app config; asks the backend for it when created. */
class GateViewModel(private val config: RemoteSettingsRepository) : ViewModel() {
    val uiState: StateFlow<GateUiState> = config.observe()
        .map { GateUiState(it.maintenanceMode, it.maintenanceMessage) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, GateUiState(MaintenanceMode.NONE, ""))

    init {
        retry()
    }

    /** Fetches the config again; the state follows the stored answer. */
    fun retry() {
        viewModelScope.launch { config.refresh() }
    }
}
