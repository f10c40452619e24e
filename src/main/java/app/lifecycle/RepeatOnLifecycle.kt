/*
 * Collects a flow into a state scope only while the lifecycle is at least minState, restarting
 * collection on each re-entry and cancelling it on exit.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

suspend fun RepeatOnLifecycle(
    lifecycle: Lifecycle,
    minState: Lifecycle.State,
    context: CoroutineContext,
    flow: Flow<*>,
    scope: ProduceStateScope<Any?>
) {
    require(minState != Lifecycle.State.INITIALIZED) {
        "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
    }
    // An already destroyed lifecycle never reaches minState again, so nothing is collected.
    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
        lifecycle.repeatOnLifecycle(minState) {
            RepeatOnLifecycleBlock(context, flow, scope)
        }
    }
}
