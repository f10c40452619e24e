package app.notifications

import app.prefs.OnboardingPrefs
import androidx.datastore.preferences.core.edit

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
        (viewModel.settings as OnboardingPrefs).dataStore.edit { it[OnboardingPrefs.THEME_MODE_KEY] = value }
    }
}
