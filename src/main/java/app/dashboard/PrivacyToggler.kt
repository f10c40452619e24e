/*
 * Flips the hide-values preference based on privacyState's current value, which stays false until
 * its first emission.
 */
package app.dashboard

class PrivacyToggler(
    private val viewModel: DashboardViewModel,
) {
    suspend fun run() {
        viewModel.privacyPreferences.setHideAppValues(
            hidden = !viewModel.privacyState.value,
        )
    }
}
