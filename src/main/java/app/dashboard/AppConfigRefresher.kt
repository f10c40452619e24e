package app.dashboard

class AppConfigRefresher(
    private val viewModel: DashboardViewModel,
) {
    suspend fun run() {
        // Errors are caught and dropped.
        runCatching { viewModel.appConfigRepository.refresh() }
    }
}
