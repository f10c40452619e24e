/*
 * Presents StateBase's data as a MutableMap keyed by strings. get and remove read through
 * read(null, key), and all writes, including clear and remove, go through set, with removal
 * written as set(key, null). size, keys, emptiness and containment checks query data directly.
 */
package app.state

open class DataMap(parent: StateBase? = null, tag: String? = null) :
    StateBase(parent, tag), MutableMap<String, Any?> {

    final override fun clear() {
        // Each key is given null through set rather than cleared from data in one call, so every
        // change passes through set.
        for (key in data.keys) {
            set(key, null)
        }
    }

    final override fun containsKey(key: String): Boolean {
        return data.containsKey(key)
    }

    override fun containsValue(value: Any?): Boolean {
        return data.containsValue(value)
    }

    /**
     * entries and values build new collections, so adding to or removing from them leaves data
     * unchanged.
     */
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>>
        get() = data.entries.filterIsInstance<MutableMap.MutableEntry<String, Any?>>().toMutableSet()

    override val keys: MutableSet<String>
        get() = data.keys

    override val size: Int
        get() = data.size

    override val values: MutableCollection<Any?>
        get() = data.values.map { it }.toMutableList()

    final override fun get(key: String): Any? {
        return read(null, key)
    }

    override fun isEmpty(): Boolean {
        return data.isEmpty()
    }

    final override fun put(key: String, value: Any?): Any? {
        set(key, value)
        return value
    }

    final override fun putAll(from: Map<out String, Any?>) {
        for ((key, value) in from) {
            set(key, value)
        }
    }

    final override fun remove(key: String): Any? {
        // The old value is read before set(key, null) overwrites it, so the caller gets what was
        // stored.
        val previous = read(null, key)
        set(key, null)
        return previous
    }
}
