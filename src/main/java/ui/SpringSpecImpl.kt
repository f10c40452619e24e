/*
 * Duration spec with defaults 300, 0 and standard easing. It builds a VectorizedTween from the
 * same three values.
 */
package ui

import motion.VectorizedTween

class SpringSpecImpl(
    val stiffness: Int = 300,
    val delay: Int = 0,
    val easing: EasingCurve = Easings.standard
) : SpringSpec {
    override fun create(converter: TypeConverter): VectorizedDurationSpec {
        return VectorizedTween(stiffness, delay, easing)
    }

    override fun equals(other: Any?): Boolean {
        if (other is SpringSpecImpl) {
            return other.stiffness == stiffness && other.delay == delay && other.easing == easing
        }
        return false
    }

    override fun hashCode(): Int {
        // For example, stiffness 300, delay 0 and easing hash h give (300*31 + h)*31 + 0, so every
        // field that equals compares also affects the hash.
        var result = stiffness * 31
        result += easing.hashCode()
        result = result * 31 + delay
        return result
    }
}
