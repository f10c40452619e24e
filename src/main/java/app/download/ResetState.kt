package app.download

import a.z

internal class ResetState(
    private val owner: UpdateViewModel,
    private val source: UpdateState,
) {
    suspend fun run() {
        val prefs = owner.prefs
        // Throws unless source is UpdateState.Optional.
        val versionCode = (source as UpdateState.Optional).info.versionCode
        val now = System.currentTimeMillis()
        // Records this version as seen, with the snooze ending at the current time.
        prefs.dataStore.z(
            ResetBlock(
                lastSeenVersionCode = versionCode,
                snoozeUntilMillis = now,
            ),
        )
        owner.mutableUpdateState.value = UpdateState.NoUpdate
    }
}
