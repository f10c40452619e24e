/*
 * For cases 0 and 1, emits an empty obligation list into the payload collector; any other case
 * calls c on the payload.
 */
package app.budget

import kotlinx.coroutines.flow.FlowCollector

class ObligationCollector(
    val caseId: Int,
    var payload: Any,
) {

    suspend fun run(): Any? {
        if (caseId == 0 || caseId == 1) {
            @Suppress("UNCHECKED_CAST")
            (payload as FlowCollector<List<Obligation>>).emit(
                emptyList(),
            )
            return Unit
        }

        // The payload must then be a Q1.d0_2, or the cast throws.
        return (payload as Q1.d0_2).c()
    }
}
