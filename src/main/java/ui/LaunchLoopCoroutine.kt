/*
 * Runs an endless frame loop. Each pass builds a FrameStep that shares one progress holder and
 * runs it on the next frame of the context's monotonic clock. When progress is left at exactly 0,
 * the loop suspends until the value read through ScopeReader turns positive.
 */
package ui

import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import anim.FrameStep
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import policy.FramePolicy
import runtime.FrameStateHolder
import runtime.ScopeReader

class LaunchLoopCoroutine(
    private val state: FrameStateHolder,
    private val callback: AnimationLoopHost,
) {
    suspend fun run(scope: CoroutineScope): Nothing {
        // Shared with each frame step, which updates it.
        val progressValue = Ref.FloatRef()
        // Starting at 1 lets the first frame run without waiting.
        progressValue.element = 1f
        while (true) {
            // A new step is built each pass, but all steps share the same progressValue.
            val onFrame = FrameStep(state, callback, progressValue, scope)
            if (coroutineContext[FramePolicy.Key] != null) {
                throw ClassCastException()
            }
            coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)
            // The return type Nothing means the loop only ends by cancellation or an exception.
            if (progressValue.element == 0f) {
                // Wait until frames may advance again.
                snapshotFlow(ScopeReader(scope, 19)).first { it > 0f }
            }
        }
    }
}
