/*
 * Records the current time as the last unlock through a private LockViewModel extension that
 * writes it to the view model's prefs.
 */
package app.lock

internal class SaveUnlockTimestamp(
    private val viewModel: LockViewModel
) {
    suspend operator fun invoke() {
        viewModel.saveLastUnlockTimeExtension(System.currentTimeMillis())
    }

    private suspend fun LockViewModel.saveLastUnlockTimeExtension(timeMs: Long) {
        prefs.setLastUnlockTime(timeMs)
    }
}
