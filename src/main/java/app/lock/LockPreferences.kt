/*
 * Holds the app lock settings in a Preferences DataStore. It exposes them as flows with defaults,
 * plus suspend calls to read and write the last unlock time. Each flow maps the whole preferences
 * snapshot, so it emits again after any write to the store, even when its own key is unchanged.
 * The second set of names returns the very same flow objects.
 */
package app.lock

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The app lock settings (SwitchingProvider binding 44). The lock screen reads them as
 * lockEnabled/fallbackAllowed/timeoutSeconds, the security settings screen as
 * biometricEnabled/credentialsAllowed/mode: the same three keys.
 */
class LockPreferences(val dataStore: DataStore<Preferences>) {
    /**
     * A missing key reads as false, so the lock stays off until it is turned on.
     */
    val lockEnabled: Flow<Boolean> = dataStore.data.map { it[LOCK_ENABLED] ?: false }
    /**
     * The getter returns the lockEnabled flow itself, so both names always see the same values.
     */
    val biometricEnabled: Flow<Boolean> get() = lockEnabled

    /** Whether the device PIN, pattern or password may unlock instead of biometrics; on when never set. */
    val fallbackAllowed: Flow<Boolean> = dataStore.data.map { it[FALLBACK_ALLOWED] ?: true }
    val credentialsAllowed: Flow<Boolean> get() = fallbackAllowed

    /** Seconds in background before the app locks again; 0 locks at every start. */
    val timeoutSeconds: Flow<Int> = dataStore.data.map { it[TIMEOUT_SECONDS] ?: 0 }
    val mode: Flow<Int> get() = timeoutSeconds

    /**
     * Reads a single snapshot with first(), so the call returns once and does not follow later
     * changes; 0L means no unlock has been stored.
     */
    suspend fun lastUnlockTime(): Long = dataStore.data.first()[LAST_UNLOCK] ?: 0L

    suspend fun setLockEnabled(enabled: Boolean) {
        // edit suspends until the new value has been written, so a read that follows sees it.
        dataStore.edit { it[LOCK_ENABLED] = enabled }
    }

    suspend fun setLastUnlockTime(timeMs: Long) {
        dataStore.edit { it[LAST_UNLOCK] = timeMs }
    }

    companion object {
        /**
         * These strings are the stored key names; renaming one makes existing values unreadable
         * and its flow falls back to its default.
         */
        val LOCK_ENABLED = booleanPreferencesKey("app_lock_enabled")
        val FALLBACK_ALLOWED = booleanPreferencesKey("app_lock_fallback_allowed")
        val TIMEOUT_SECONDS = intPreferencesKey("app_lock_timeout_seconds")
        val LAST_UNLOCK = longPreferencesKey("app_lock_last_unlock")
    }
}
