/*
 * Writes a postponed update into DataStore: an instance is itself the suspend edit block that is
 * passed to an edit call.
 */
package app.download

import androidx.datastore.preferences.core.MutablePreferences

/** The DataStore edit of a postponed update: which version was put off, and when. */
internal class ResetBlock(
    private val lastSeenVersionCode: Int,
    private val snoozeUntilMillis: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[UpdatePreferences.ignoredVersionCodeKey] = lastSeenVersionCode
        // This key stores the snooze deadline that was passed in, not the time of the write.
        prefs[UpdatePreferences.ignoredVersionCodeAtKey] = snoozeUntilMillis
    }
}
