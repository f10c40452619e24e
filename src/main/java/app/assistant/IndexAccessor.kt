/*
 * Looks up an element of a list by an index passed as a Number, for use as a one-argument
 * function.
 */
package app.assistant

import kotlin.jvm.internal.Lambda

/** Reads the element at an index of [items]; [kind] tells the callers apart. */
class IndexAccessor(@JvmField val kind: Int, @JvmField val items: List<*>) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Every kind runs the same lookup, discards the element and returns null. A non-Number
     * argument throws ClassCastException, and an index out of range throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val index = (o as Number).toInt()
                items[index]
            }
            1 -> {
                val index = (o as Number).toInt()
                items[index]
            }
            2 -> {
                val index = (o as Number).toInt()
                items[index]
            }
            else -> {
                val index = (o as Number).toInt()
                items[index]
            }
        }
        return null
    }
}
