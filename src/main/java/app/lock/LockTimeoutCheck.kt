/*
 * Called on resume to lock the app again: it reads preferences through the view model and only
 * ever sets LOCKED, never unlocks.
 */
package app.lock

import kotlinx.coroutines.flow.first

internal class LockTimeoutCheck(
    private val viewModel: LockViewModel
) {
    suspend operator fun invoke() {
        val lockEnabled = viewModel.prefs.lockEnabled.first()
        if (!lockEnabled) return

        val timeoutSeconds = viewModel.prefs.timeoutSeconds.first()
        val lastUnlock = viewModel.prefs.lastUnlockTime()

        // With a 30-second timeout the limit is 30000 ms, so 30000 ms since the last unlock locks
        // and 29999 ms does not.
        if (System.currentTimeMillis() - lastUnlock >= timeoutSeconds * 1000L) {
            viewModel.lockState.value = LockState.LOCKED
        }
    }
}
