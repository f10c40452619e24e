/*
 * Picks a wrapper for the downstream collector, according to index, each time upstream is
 * collected. Indices 0 to 11 wrap it in IndexedCollector with the same number, and 20 uses
 * ActionCollector. All other indices use WidgetRefresher with a code that differs from the index.
 */
package app.notification

import app.finance.loader.WidgetRefresher
import app.update.ActionCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps [upstream] so that each collection goes through the collector
 * selected by [index].
 */
class IndexedFlow(val upstream: Flow<Any?>, val index: Int) : Flow<Any?> {
    /**
     * A new wrapper is built on every collect call, so no wrapper state carries over between
     * collections.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = when (index) {
        0 -> upstream.collect(IndexedCollector(collector, 0))
        1 -> upstream.collect(IndexedCollector(collector, 1))
        2 -> upstream.collect(IndexedCollector(collector, 2))
        3 -> upstream.collect(IndexedCollector(collector, 3))
        4 -> upstream.collect(IndexedCollector(collector, 4))
        5 -> upstream.collect(IndexedCollector(collector, 5))
        6 -> upstream.collect(IndexedCollector(collector, 6))
        7 -> upstream.collect(IndexedCollector(collector, 7))
        8 -> upstream.collect(IndexedCollector(collector, 8))
        9 -> upstream.collect(IndexedCollector(collector, 9))
        10 -> upstream.collect(IndexedCollector(collector, 10))
        11 -> upstream.collect(IndexedCollector(collector, 11))
        // From here the codes skip values: 12 maps to 2, 13 to 3, 14 to 4 and 15 to 6. Any index
        // above 28, or any negative index, falls through to code 23.
        12 -> upstream.collect(WidgetRefresher(collector, 2))
        13 -> upstream.collect(WidgetRefresher(collector, 3))
        14 -> upstream.collect(WidgetRefresher(collector, 4))
        15 -> upstream.collect(WidgetRefresher(collector, 6))
        16 -> upstream.collect(WidgetRefresher(collector, 8))
        17 -> upstream.collect(WidgetRefresher(collector, 10))
        18 -> upstream.collect(WidgetRefresher(collector, 11))
        19 -> upstream.collect(WidgetRefresher(collector, 12))
        20 -> {
            // Only this branch builds an ActionCollector, and it creates a new v_2 object for each
            // collection.
            upstream.collect(ActionCollector(12, kotlin.jvm.internal.v_2(), collector))
        }
        21 -> upstream.collect(WidgetRefresher(collector, 15))
        22 -> upstream.collect(WidgetRefresher(collector, 16))
        23 -> upstream.collect(WidgetRefresher(collector, 17))
        24 -> upstream.collect(WidgetRefresher(collector, 18))
        25 -> upstream.collect(WidgetRefresher(collector, 19))
        26 -> upstream.collect(WidgetRefresher(collector, 20))
        27 -> upstream.collect(WidgetRefresher(collector, 21))
        28 -> upstream.collect(WidgetRefresher(collector, 22))
        else -> upstream.collect(WidgetRefresher(collector, 23))
    }
}
