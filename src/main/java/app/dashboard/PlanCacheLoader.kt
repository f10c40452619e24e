/*
 * Fetches the bank plan once. On any failure it returns early and leaves both planFlow and the
 * cache untouched.
 */
package app.dashboard

class PlanCacheLoader(
    private val viewModel: DashboardViewModel,
) {
    suspend fun run() {
        val remotePlan = runCatching { viewModel.api.getBankPlan() }.getOrElse { return }
        viewModel.planFlow.value = remotePlan
        viewModel.planCache.save(remotePlan.plan)
    }
}
