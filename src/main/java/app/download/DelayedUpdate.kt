/*
 * Fetches an update state from the owner's repository for the current time, publishes it, and
 * clears installRequested even when the check throws.
 */
package app.download

internal class DelayedUpdate(private val owner: UpdateViewModel) {
    suspend fun run() {
        val stateFlow = owner.mutableUpdateState
        try {
            val repo = owner.repository
            val current = UpdateChecker.VERSION
            val now = System.currentTimeMillis()
            val resolved = repo.shouldCheckUpdate(now)
            // A NoUpdate result never replaces a different state already published.
            if (resolved !is UpdateState.NoUpdate || stateFlow.value is UpdateState.NoUpdate) {
                stateFlow.value = resolved
            }
        } finally {
            owner.installRequested = false
        }
    }
}
