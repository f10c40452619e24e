/*
 * Writes lockEnabled as false through the view model's prefs and leaves lockState unchanged.
 */
package app.lock

internal class ResetAuthState(
    private val viewModel: LockViewModel
) {
    // Turns the app lock off
    suspend operator fun invoke() {
        viewModel.prefs.setLockEnabled(false)
    }
}
