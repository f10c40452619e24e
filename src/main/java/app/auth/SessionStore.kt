/*
 * Holds the session token in secure shared preferences with an in-memory copy and a StateFlow for
 * observers, moving any token still found in the older DataStore over on first read. Every save or
 * clear updates the cache and the flow first, then the prefs, and removes the DataStore keys.
 */
package app.auth

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

class SessionStore(
    private val dataStore: DataStore<Preferences>,
    private val securePrefs: SharedPreferences,
) {
    /**
     * Volatile so a token written on one thread is seen by reads on another; loaded once from
     * prefs at construction.
     */
    @Volatile
    private var cachedToken: String? = securePrefs.getString(TOKEN_KEY.name, null)

    /**
     * Seeded with the same startup value, so tokenFlow is correct before any call.
     */
    private val tokenState = MutableStateFlow(cachedToken)

    val tokenFlow: StateFlow<String?> = tokenState

    suspend fun getToken(): String? {
        // A cached token skips all storage reads.
        cachedToken?.let { return it }
        val secure = securePrefs.getString(TOKEN_KEY.name, null)
        cachedToken = secure
        if (secure != null) {
            return secure
        }

        // Token antigo ainda no DataStore: migra para as prefs seguras.
        val legacy = dataStore.data.first()[TOKEN_KEY] ?: return null
        // Example: prefs empty, DataStore holding "t1": saveToken moves "t1" to prefs, pushes it
        // to tokenFlow and drops it from DataStore; the next call returns it from the cache.
        saveToken(legacy)
        return legacy
    }

    suspend fun saveToken(token: String) {
        cachedToken = token
        tokenState.value = token
        // apply writes asynchronously; the cache already holds the value, so reads do not wait for
        // it.
        securePrefs.edit().putString(TOKEN_KEY.name, token).apply()
        dataStore.edit {
            it.remove(TOKEN_KEY)
            it.remove(MIGRATED_AT_KEY)
        }
    }

    suspend fun clearToken() {
        cachedToken = null
        tokenState.value = null
        securePrefs.edit().remove(TOKEN_KEY.name).apply()
        dataStore.edit {
            it.remove(TOKEN_KEY)
            it.remove(MIGRATED_AT_KEY)
        }
    }

    companion object {
        private val TOKEN_KEY = stringPreferencesKey("nexuro_session_token")
        private val MIGRATED_AT_KEY = stringPreferencesKey("nexuro_session_token_migrated_at")
    }
}
