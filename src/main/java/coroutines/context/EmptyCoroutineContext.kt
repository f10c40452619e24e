package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element

/**
 * An empty coroutine context.
 */
public object EmptyCoroutineContext : CoroutineContext, Serializable {

    /** Always returns `null`. */
    public override operator fun <E : Element> get(key: CoroutineContext.Key<E>): E? = null

    /** Returns the specified [initial] value. */
    public override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    /** Returns the specified [context]. */
    public override fun plus(context: CoroutineContext): CoroutineContext = context

    /** Always returns this empty coroutine context. */
    public override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this

    /** Always returns 0. */
    public override fun hashCode(): Int = 0

    /** Always returns `"EmptyCoroutineContext"`. */
    override fun toString(): String = "EmptyCoroutineContext"
}
