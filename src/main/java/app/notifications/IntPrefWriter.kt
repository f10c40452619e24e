package app.notifications

import app.lock.IntPrefUpdate

/** Persiste um valor inteiro das preferências de bloqueio a partir da UI. */
internal class IntPrefWriter(
    private val viewModel: SettingsViewModel,
    private val value: Int,
) {
    /**
     * Writes only the integer value; the second argument of IntPrefUpdate is always null here.
     */
    suspend fun write() {
        viewModel.prefs.dataStore.withWrite(IntPrefUpdate(value, null))
    }
}
