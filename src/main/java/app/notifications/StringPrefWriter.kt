package app.notifications

import app.prefs.OnboardingPrefs
import app.prefs.StringSettingWrite

/** Persiste a escolha de tema a partir da UI. */
internal class StringPrefWriter(
    private val viewModel: ThemeViewModel,
    private val value: String,
) {
    /**
     * The cast throws ClassCastException if the repository given to ThemeViewModel isn't an
     * OnboardingPrefs.
     */
    suspend fun write() {
        (viewModel.settings as OnboardingPrefs).dataStore.withWrite(StringSettingWrite(value, null))
    }
}
