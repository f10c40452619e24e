/*
 * Animation spec that repeats a spring spec with a given mode and timeout. Equality and hash cover
 * all three fields.
 */
package ui

class CacheKey(
    val spec: SpringSpec,
    val mode: RepeatBehavior,
    val timeoutMillis: Long
) : AnimSpec {
    override fun create(converter: TypeConverter): VectorizedSpec {
        val baseSpec = spec.create(converter)
        // The inner spec is built for the same converter, then wrapped with the repeat settings.
        return VectorizedRepeatSpec(baseSpec, mode, timeoutMillis)
    }

    override fun equals(other: Any?): Boolean {
        if (other is CacheKey) {
            return other.spec == spec && other.mode == mode && other.timeoutMillis == timeoutMillis
        }
        return false
    }

    override fun hashCode(): Int {
        // Each field is folded in with multiplier 31, so instances equal under equals hash alike.
        var result = spec.hashCode() * 31
        result = (mode.hashCode() + result) * 31
        return timeoutMillis.hashCode() + result
    }
}
