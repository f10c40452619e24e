/*
 * Stores privacy toggles and a manual icon override in a Preferences DataStore. Each value is
 * exposed as a flow that applies a default when its key is absent, and each toggle is written
 * through a single-key edit. The hide flags default to false. Crash reporting and feedback
 * diagnostics default to true, so they count as enabled until the user turns them off.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PrivacyPrefs(
    private val dataStore: DataStore<Preferences>
) {

    val hideWidgetFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_HIDE_WIDGET_VALUES] ?: false
    }

    val hideAppFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_HIDE_APP_VALUES] ?: false
    }

    /**
     * This defaults to true, so a user who never touched the setting is treated as having crash
     * reports on.
     */
    val crashFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_CRASH_REPORTS] ?: true
    }

    val feedbackFlow: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[KEY_FEEDBACK_DIAGNOSTICS] ?: true
    }

    /**
     * An absent override reads as an empty string, so collectors get "" until a value is stored
     * under privacy_manual_icon_override.
     */
    val iconFlow: Flow<String> = dataStore.data.map { prefs ->
        prefs[KEY_MANUAL_ICON_OVERRIDE] ?: ""
    }

    suspend fun setHideWidgetValues(hide: Boolean) {
        dataStore.edit { it[KEY_HIDE_WIDGET_VALUES] = hide }
    }

    suspend fun setHideAppValues(hidden: Boolean) {
        dataStore.edit { it[KEY_HIDE_APP_VALUES] = hidden }
    }

    suspend fun setCrashReports(enabled: Boolean) {
        dataStore.edit { it[KEY_CRASH_REPORTS] = enabled }
    }

    suspend fun setFeedbackDiagnostics(enabled: Boolean) {
        dataStore.edit { it[KEY_FEEDBACK_DIAGNOSTICS] = enabled }
    }

    companion object {
        private val KEY_HIDE_WIDGET_VALUES =
            booleanPreferencesKey("privacy_hide_widget_values")
        private val KEY_HIDE_APP_VALUES =
            booleanPreferencesKey("privacy_hide_app_values")
        private val KEY_CRASH_REPORTS =
            booleanPreferencesKey("privacy_crash_reports")
        private val KEY_FEEDBACK_DIAGNOSTICS =
            booleanPreferencesKey("privacy_feedback_diagnostics")
        private val KEY_MANUAL_ICON_OVERRIDE =
            stringPreferencesKey("privacy_manual_icon_override")
    }
}
