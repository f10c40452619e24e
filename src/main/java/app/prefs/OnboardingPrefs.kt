/*
 * Implements SettingsRepository on a Preferences DataStore by mapping its data stream into one
 * flow per stored value and writing each value through a single-key edit. Each flow re-emits
 * whenever any key in the store changes, not only its own. The nullable flows expose a missing key
 * as null. The repository-facing flows apply defaults instead: false for the booleans, "system"
 * for the theme and an empty string for the focus.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OnboardingPrefs(
    val dataStore: DataStore<Preferences>
) : SettingsRepository {

    // Onboarding
    override val onboardingFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_ONBOARDING_COMPLETED] ?: false
    }

    val focusFlow: Flow<String?> = dataStore.data.map { prefs ->
        prefs[KEY_STARTING_FOCUS]
    }

    override val profileFlow: Flow<String?> = dataStore.data.map { prefs ->
        prefs[KEY_PROFILE_NAME]
    }

    val themeFlow: Flow<String?> = dataStore.data.map { prefs ->
        prefs[THEME_MODE_KEY]
    }

    /**
     * Built on themeFlow, so an unset theme_mode reads as "system". THEME_MODE_KEY is public, so
     * code outside this class can write the key this flow reads.
     */
    override val currentTheme: Flow<String> = themeFlow.map { it ?: "system" }

    override val newsletterOptIn: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_NEWSLETTER_OPT_IN] ?: false
    }

    /**
     * An unset focus maps to an empty string, so callers can't tell it apart from a focus saved as
     * "".
     */
    override fun getFocusPreference(): Flow<String> = focusFlow.map { it ?: "" }

    override suspend fun setStartingFocus(focus: String) {
        dataStore.edit { it[KEY_STARTING_FOCUS] = focus }
    }

    /**
     * This only ever writes true, and nothing in this class sets the flag back to false.
     */
    override suspend fun markOnboardingCompleted() {
        dataStore.edit { it[KEY_ONBOARDING_COMPLETED] = true }
    }

    override suspend fun setNewsletterOptIn(optIn: Boolean) {
        dataStore.edit { it[KEY_NEWSLETTER_OPT_IN] = optIn }
    }

    override suspend fun setProfileName(name: String) {
        dataStore.edit { it[KEY_PROFILE_NAME] = name }
    }

    companion object {
        private val KEY_ONBOARDING_COMPLETED = booleanPreferencesKey("onboarding_completed")
        private val KEY_STARTING_FOCUS = stringPreferencesKey("starting_focus")
        private val KEY_PROFILE_NAME = stringPreferencesKey("profile_name")
        private val KEY_NEWSLETTER_OPT_IN = booleanPreferencesKey("newsletter_opt_in")
        val THEME_MODE_KEY = stringPreferencesKey("theme_mode")
        private val KEY_APP_LOCK_ENABLED = booleanPreferencesKey("app_lock_enabled")
        private val KEY_DEMO_CLEARED = booleanPreferencesKey("demo_cleared")
    }
}
