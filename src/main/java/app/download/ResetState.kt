/*
 * Stores the optional update's version code as last seen, snoozed until now, in the preferences,
 * then sets the update state to NoUpdate.
 */
package app.download

import androidx.datastore.preferences.core.edit

internal class ResetState(
    private val owner: UpdateViewModel,
    private val source: UpdateState,
) {
    suspend fun run() {
        val prefs = owner.prefs
        // source must be UpdateState.Optional; any other state makes this cast throw.
        val versionCode = (source as UpdateState.Optional).info.versionCode
        val now = System.currentTimeMillis()
        prefs.dataStore.edit(
            ResetBlock(
                lastSeenVersionCode = versionCode,
                snoozeUntilMillis = now,
            ),
        )
        owner._updateState.value = UpdateState.NoUpdate
    }
}
