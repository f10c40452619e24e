/*
 * Stores the given string under the theme-mode key of the onboarding DataStore, which it reaches
 * by casting the view model's settings.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import app.prefs.OnboardingPrefs

suspend fun StringPreferenceWriteCoroutine(viewModel: SettingsViewModel, value: String) {
    (viewModel.settings as OnboardingPrefs).dataStore.edit {
        it[OnboardingPrefs.THEME_MODE_KEY] = value
    }
}
