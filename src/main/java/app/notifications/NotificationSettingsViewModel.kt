/*
 * Keeps the latest persisted notification settings in a state flow by collecting
 * preferences.historyFlow for the view model's lifetime. Writes go through saveSettings, which
 * runs one suspend job at a time and then re-reads the flow's first value so state refreshes at
 * once. Read and write IOExceptions become Portuguese messages in errorMessage.
 */
package app.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance2.NotificationSettings
import app.finance2.UpdateInfo
import app.notification.NotificationHistoryHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.IOException

class NotificationSettingsViewModel(
    val preferences: NotificationHistoryHolder,
) : ViewModel() {
    /**
     * Null means there is no error to show. A successful save clears it again.
     */
    val errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    val saving: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * This stays null until historyFlow emits for the first time.
     */
    val mutableState: MutableStateFlow<NotificationSettings?> = MutableStateFlow(null)
    val state: StateFlow<NotificationSettings?> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                // If an IOException ends collection, state keeps the last value received and stops
                // updating.
                preferences.historyFlow.collect { mutableState.value = it }
            } catch (e: IOException) {
                errorMessage.value = "Não foi possível ler suas preferências. Reabra esta tela."
            }
        }
    }

    fun saveSettings(block: suspend () -> Unit) {
        // Calls made while a save is running are dropped, not queued. If two toggles are tapped
        // quickly, only the first is saved.
        if (saving.value) return
        saving.value = true
        viewModelScope.launch {
            try {
                block()
                // Reading the first value after the job updates state without waiting for the
                // collector.
                mutableState.value = preferences.historyFlow.first()
                errorMessage.value = null
            } catch (e: IOException) {
                errorMessage.value = "Não foi possível salvar. Tente novamente."
            } finally {
                // This runs on every outcome, so a failed job never leaves later saves blocked.
                saving.value = false
            }
        }
    }

    /**
     * Each setter wraps its arguments in a job object, so validation and the DataStore write
     * happen inside saveSettings.
     */
    fun setTypeEnabled(type: UpdateInfo, enabled: Boolean) = saveSettings(SetTypeEnabledJob(this, type, enabled))

    fun setQuietHours(enabled: Boolean, startHour: Int, endHour: Int) = saveSettings(SetQuietHoursJob(this, enabled, startHour, endHour))
}
