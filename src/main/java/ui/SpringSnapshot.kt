/*
 * Pairs a nullable float with an easing curve and compares instances by both fields.
 */
package ui

import hashing.HashCodes

class SpringSnapshot(
    val value: Float?,
    var easing: EasingCurve
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is SpringSnapshot) {
            return other.value == value && other.easing == easing
        }
        return false
    }

    override fun hashCode(): Int {
        // A null value hashes to 0. Because easing is a var, changing it alters the hash of an
        // instance already stored in a hashed collection.
        val result = HashCodes.mix(0, value.hashCode() * 31, 31)
        return easing.hashCode() + result
    }
}
