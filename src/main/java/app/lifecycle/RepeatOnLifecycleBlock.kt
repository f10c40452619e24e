/*
 * Runs one collection pass: with an empty context it collects in place, otherwise it switches
 * context and delegates to CollectFlowSuspend.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun RepeatOnLifecycleBlock(context: CoroutineContext, flow: Flow<*>, scope: ProduceStateScope<Any?>) {
    if (context == EmptyCoroutineContext) {
        flow.collect { scope.value = it }
    } else {
        withContext(context) { CollectFlowSuspend(flow, scope) }
    }
}
