package app.dashboard

class AppConfigRefresher(
    private val viewModel: DashboardViewModel,
) {
    suspend fun run() {
        // Errors are caught and dropped; force is false so the repository decides whether to
        // fetch.
        runCatching { viewModel.appConfigRepository.refresh(force = false) }
    }
}
