/*
 * Reads the auto-update preferences from a Preferences DataStore. Each getter takes the first
 * snapshot of dataStore.data, so every call suspends until the store has produced a value.
 */
package app.download

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Preferências do auto-update:
 *
 *  - `ignored_version_code`: último versionCode ignorado.
 *  - `ignored_version_code_at`: instante em que esse versionCode foi ignorado.
 *  - `notified_update_version_code`: último versionCode já notificado ao
 *    usuário.
 */
class UpdatePreferences(val dataStore: DataStore<Preferences>) {

    /**
     * An absent key yields 0, so an unset timestamp cannot be told apart from the instant 0.
     */
    suspend fun getIgnoredVersionCodeAt(): Long =
        dataStore.data.first()[ignoredVersionCodeAtKey] ?: 0L

    /**
     * 0 means no version was ignored, as long as real versionCodes stay positive, which
     * UpdateRepository requires.
     */
    suspend fun getIgnoredVersionCode(): Int =
        dataStore.data.first()[ignoredVersionCodeKey] ?: 0

    suspend fun getNotifiedVersionCode(): Int =
        dataStore.data.first()[notifiedVersionCodeKey] ?: 0

    companion object {
        val ignoredVersionCodeKey: Preferences.Key<Int> = intPreferencesKey("ignored_version_code")
        val ignoredVersionCodeAtKey: Preferences.Key<Long> = longPreferencesKey("ignored_version_code_at")
        val notifiedVersionCodeKey: Preferences.Key<Int> = intPreferencesKey("notified_update_version_code")
    }
}
