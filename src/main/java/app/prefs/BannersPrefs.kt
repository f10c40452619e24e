/*
 * Keeps the set of dismissed banner ids in a Preferences DataStore. bannersFlow emits that set,
 * and save adds one id to it by reading the set and writing it back.
 */
package app.prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BannersPrefs(
    private val dataStore: DataStore<Preferences>
) {
    val bannersFlow: Flow<Set<String>> = dataStore.data.map { prefs ->
        prefs[BANNERS_DISMISSED_IDS] ?: emptySet()
    }

    /** Keeps the banner [id] dismissed. */
    suspend fun save(id: String) {
        // If the key is unset, the id is added to an empty set. Saving an id that is already
        // stored leaves the set unchanged, because sets drop duplicates.
        dataStore.edit { it[BANNERS_DISMISSED_IDS] = (it[BANNERS_DISMISSED_IDS] ?: emptySet()) + id }
    }

    companion object {
        private val BANNERS_DISMISSED_IDS = stringSetPreferencesKey("banners_dismissed_ids")
    }
}
