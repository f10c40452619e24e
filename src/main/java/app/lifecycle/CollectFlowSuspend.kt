/*
 * Suspends until the flow completes, copying each emitted value into the state scope.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow

suspend fun CollectFlowSuspend(flow: Flow<*>, scope: ProduceStateScope<Any?>) {
    flow.collect { scope.value = it }
}
