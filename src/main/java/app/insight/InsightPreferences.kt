/*
 * Reads and writes the insight settings in a preferences DataStore: the frequency is stored as an
 * enum name and the dismissed insight ids as a string set. SetDisplayModeWrite is an edit step
 * that writes the same frequency key that frequencyFlow reads back.
 */
package app.insight

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.finance.InsightSensitivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The insight settings (SwitchingProvider binding 20): how often insights come, and the ones dismissed. */
class InsightPreferences(val dataStore: DataStore<Preferences>) {
    /**
     * A missing key, or a name that is no longer in InsightSensitivity, falls back to BALANCED
     * instead of throwing.
     */
    val frequencyFlow: Flow<InsightSensitivity> = dataStore.data.map { prefs ->
        prefs[FREQUENCY_KEY]?.let { runCatching { InsightSensitivity.valueOf(it) }.getOrNull() } ?: InsightSensitivity.BALANCED
    }

    val dismissedFlow: Flow<Set<String>> = dataStore.data.map { it[DISMISSED_KEY].orEmpty() }

    suspend fun dismiss(id: String) {
        // edit reads and writes atomically, so concurrent dismissals are not lost. Dismissing the
        // same id twice leaves one entry.
        dataStore.edit { it[DISMISSED_KEY] = it[DISMISSED_KEY].orEmpty() + id }
    }

    companion object {
        /**
         * Renaming these keys orphans the values already stored under the old names.
         */
        val FREQUENCY_KEY = stringPreferencesKey("insight_frequency")
        val DISMISSED_KEY = stringSetPreferencesKey("insight_dismissed_ids")
    }
}

/** Stores the chosen insight frequency (OptionPrefWriter). */
class SetDisplayModeWrite(
    private val option: InsightSensitivity,
    @Suppress("UNUSED_PARAMETER") unused: Any?,
) : suspend (androidx.datastore.preferences.core.MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: androidx.datastore.preferences.core.MutablePreferences) {
        prefs[InsightPreferences.FREQUENCY_KEY] = option.name
    }
}
