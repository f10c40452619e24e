package app.notifications

import androidx.datastore.preferences.core.edit
import app.lock.LockPreferences

/** Persiste o valor da flag de ativação a partir da UI. */
internal class EnableFlagWriter(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    /**
     * Writes only the flag value.
     */
    suspend fun write() {
        viewModel.prefs.dataStore.edit { it[LockPreferences.LOCK_ENABLED] = enabled }
    }
}
