/*
 * Passes its stored payload unchanged to the view model's banner preferences store.
 */
package app.dashboard

class BannerPreferenceSaver(
    private val viewModel: DashboardViewModel,
    private val payload: String,
) {
    suspend fun run() {
        viewModel.bannerPreferences.save(payload)
    }
}
