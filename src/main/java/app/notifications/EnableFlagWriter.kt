package app.notifications

import app.lock.BooleanPrefUpdate

/** Persiste o valor da flag de ativação a partir da UI. */
internal class EnableFlagWriter(
    private val viewModel: SettingsViewModel,
    private val enabled: Boolean,
) {
    /**
     * Writes only the flag value; the second argument of BooleanPrefUpdate is always null here.
     */
    suspend fun write() {
        viewModel.prefs.dataStore.withWrite(BooleanPrefUpdate(enabled, null))
    }
}
