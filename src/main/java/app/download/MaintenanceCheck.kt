/*
 * Waits for the first true value from the maintenance flow and then cancels the given scope. If
 * the flow ends without a true value, first throws NoSuchElementException and the scope is left
 * running.
 */
package app.download

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class MaintenanceCheck(
    private val maintenanceFlow: Flow<Boolean>,
    private val scope: CoroutineScope
) {
    suspend fun run() {
        // Cancels the scope once the flow reports maintenance
        maintenanceFlow.first { it }
        scope.cancel(
            CancellationException("Online features are in maintenance", null)
        )
    }
}
