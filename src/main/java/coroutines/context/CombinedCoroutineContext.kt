/*
 * Holds a coroutine context as a left-leaning chain: each node keeps one element plus the rest of
 * the context on its left, and the chain ends in a lone element. Lookups and removals walk from
 * the newest element leftward. plus folds the added context into this one through
 * ContextFoldFunction scope 1, and toString folds with scope 0. Equality compares element counts
 * and then checks that each element of one chain is found in the other, so element order does not
 * matter.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.coroutines.CoroutineContext.Key

/**
 * Persistent list of [CoroutineContext] elements collected by coroutine builders.
 */
public class CombinedCoroutineContext(private val element: Element, private val left: CoroutineContext) : CoroutineContext,
    Serializable {
    /**
     * Starts at 2 for this node's element and the leftmost lone element, then adds one per nested
     * node: a chain of three nodes holds 4 elements.
     */
    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            cur = (cur.left as? CombinedCoroutineContext) ?: return size
            size++
        }
    }

    /**
     * An element counts as present only if the element stored under its key is equal to it, not
     * merely if the key exists.
     */
    private fun contains(element: Element): Boolean = get(element.key) == element

    private fun containsAll(context: CombinedCoroutineContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedCoroutineContext) {
                cur = next
            } else {
                return contains(next as Element)
            }
        }
    }

    override fun equals(other: Any?): Boolean = this === other || other is CombinedCoroutineContext &&
            other.size() == size() && other.containsAll(this)

    /**
     * The first match from the newest element wins; when no node matches, the leftmost lone
     * element answers.
     */
    public override fun <E : Element> get(key: Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedCoroutineContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        operation(left.fold(initial, operation), element)

    public override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<Any?>(this, ContextFoldFunction(1)) as CoroutineContext

    /**
     * When only one element would remain, it is returned bare rather than wrapped; when the key is
     * absent, this same instance comes back.
     */
    public override fun minusKey(key: Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedCoroutineContext(element, newLeft)
        }
    }

    private fun toDebugString(): String =
        "[" + (fold<Any?>("", ContextFoldFunction(0)) as String) + "]"

    override fun toString(): String = toDebugString()

    /**
     * Sums the hashes along the chain, so the result does not depend on element order, in line
     * with equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()
}
