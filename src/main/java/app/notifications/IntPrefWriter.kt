package app.notifications

import androidx.datastore.preferences.core.edit
import app.lock.LockPreferences

/** Persiste um valor inteiro das preferências de bloqueio a partir da UI. */
internal class IntPrefWriter(
    private val viewModel: SettingsViewModel,
    private val value: Int,
) {
    /**
     * Writes only the integer value.
     */
    suspend fun write() {
        viewModel.prefs.dataStore.edit { it[LockPreferences.TIMEOUT_SECONDS] = value }
    }
}
