/*
 * Wraps an upstream flow so that collecting it routes each element through a collector chosen by
 * the integer state, built around the downstream collector and the payload. State 6 instead runs
 * the payload as a start block on a checked collector, then collects the upstream directly, and
 * state 8 catches an abort that its own collector raises to stop early. The file-level suppression
 * lets the code reach SafeCollector and AbortFlowException, which kotlinx.coroutines keeps
 * internal. The state is a val, so one instance always applies the same wrapping.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.budget

import app.finance.loader.WidgetRefresher
import app.mapping.ForwardingCollector
import app.tracking.RefCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

// Each state selects the collector that is wrapped around the downstream collector.
class FlowWrapper(
    val delegate: Flow<Any?>,
    val payload: Any,
    val state: Int,
) : Flow<Any?> {

    /**
     * Puts the block in payload and the source in delegate with state 6, so collecting runs the
     * block before the source.
     */
    constructor(block: Q1.o_2, source: e3.j_2) :
            this(source, block, 6)

    override suspend fun collect(
        collector: FlowCollector<Any?>,
    ) {
        // States 0 to 9 each have a branch; any other value, including negative ones, takes the
        // else branch.
        when (state) {

            6 -> {
                // The start action runs on a checked collector before the upstream is collected.
                val scopedCollector = SafeCollector(collector, currentCoroutineContext())
                // The payload must be a suspend lambda on FlowCollector here; any other type fails
                // with ClassCastException before anything is emitted.
                try {
                    @Suppress("UNCHECKED_CAST")
                    val scopedCollectorBlock =
                        payload as suspend FlowCollector<Any?>.() -> Unit
                    scopedCollector.scopedCollectorBlock()
                } finally {
                    // Runs even when the block throws, releasing what the checked collector
                    // intercepted; the exception still propagates and the upstream is then never
                    // collected.
                    scopedCollector.releaseIntercepted()
                }
                // The upstream is collected with the original collector, not the checked one, so
                // only the start block's emissions go through its checks.
                delegate.collect(collector)
            }

            // Each WidgetRefresher branch wraps the downstream collector with the payload and a
            // fixed number that differs per state, letting any exception propagate.
            0 -> {
                delegate.collect(
                    WidgetRefresher(
                        5,
                        collector,
                        payload,
                    ),
                )
            }

            1 -> {
                delegate.collect(
                    WidgetRefresher(
                        7,
                        collector,
                        payload,
                    ),
                )
            }

            // This branch and the else branch build a ForwardingCollector instead, with the number
            // passed last.
            2 -> {
                delegate.collect(
                    ForwardingCollector(
                        collector,
                        payload,
                        9,
                    ),
                )
            }

            3 -> {
                delegate.collect(
                    WidgetRefresher(
                        9,
                        collector,
                        payload,
                    ),
                )
            }

            4 -> {
                delegate.collect(
                    WidgetRefresher(
                        10,
                        collector,
                        payload,
                    ),
                )
            }

            5 -> {
                delegate.collect(
                    WidgetRefresher(
                        11,
                        collector,
                        payload,
                    ),
                )
            }

            7 -> {
                delegate.collect(
                    RefCollector(
                        kotlin.jvm.internal.t_2(),
                        collector,
                        payload,
                    ),
                )
            }

            8 -> {
                // Here the payload comes before the downstream collector, and the collector is
                // kept in a local so the catch below can compare it by identity.
                val mappedCollector = WidgetRefresher(
                    13,
                    payload,
                    collector,
                )
                try {
                    delegate.collect(mappedCollector)
                } catch (exception: AbortFlowException) {
                    // Only an abort raised by this collector ends the collection quietly.
                    if (exception.owner !== mappedCollector) {
                        throw exception
                    }
                    // After a local abort the collection ends normally, but if the coroutine was
                    // cancelled meanwhile this throws the cancellation instead of returning.
                    currentCoroutineContext().ensureActive()
                }
            }

            9 -> {
                delegate.collect(
                    WidgetRefresher(
                        17,
                        collector,
                        payload,
                    ),
                )
            }

            else -> {
                // Fallback for every unlisted state, such as 12 or -1, using a ForwardingCollector
                // with the number 14.
                delegate.collect(
                    ForwardingCollector(
                        collector,
                        payload,
                        14,
                    ),
                )
            }
        }
    }
}
