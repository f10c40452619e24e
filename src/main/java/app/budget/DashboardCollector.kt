/*
 * Emits one value from the fallback values into the collector: the budget for case 0, the summary
 * for any other case.
 */
package app.budget

import app.state.FallbackValues
import kotlinx.coroutines.flow.FlowCollector

class DashboardCollector(
    val value: FallbackValues,
    val caseId: Int,
    var collector: FlowCollector<Any?>,
) {
    suspend fun run() {
        if (caseId == 0) {
            collector.emit(value.budget)
        } else {
            collector.emit(value.summary)
        }
    }
}
