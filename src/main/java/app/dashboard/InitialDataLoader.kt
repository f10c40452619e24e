/*
 * Runs one open-finance sync and drops any exception, so the coroutine ends quietly.
 */
package app.dashboard

class InitialDataLoader(
    private val viewModel: DashboardViewModel,
) {
    suspend fun run() {
        runCatching { viewModel.dispatcher.sync() }
    }
}
