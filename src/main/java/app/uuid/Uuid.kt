/*
 * Represents a 128-bit identifier as two Longs, with unsigned ordering, value equality and the
 * 8-4-4-4-12 hyphenated text form.
 */
package app.uuid

import app.parcel.writeEncodedLong
import java.io.Serializable

class Uuid(val mostSignificantBits: Long, val leastSignificantBits: Long) : Comparable<Uuid>, Serializable {
    /**
     * The comparison is unsigned, so a half of -1 (all bits set) sorts after 1 rather than before
     * it; the high half decides unless the high halves are equal.
     */
    override fun compareTo(other: Uuid): Int {
        if (mostSignificantBits != other.mostSignificantBits) {
            return mostSignificantBits.toULong().compareTo(other.mostSignificantBits.toULong())
        }
        return leastSignificantBits.toULong().compareTo(other.leastSignificantBits.toULong())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Uuid) return false
        return mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits
    }

    /**
     * Equal values share a hash, but swapped halves such as (1, 2) and (2, 1) collide.
     */
    override fun hashCode(): Int = (mostSignificantBits xor leastSignificantBits).hashCode()

    override fun toString(): String {
        // Fills 36 bytes with hyphens at 8, 13, 18 and 23, and writeEncodedLong writes each
        // segment between them.
        val buf = ByteArray(36)
        writeEncodedLong(mostSignificantBits, buf, 0, 0, 4)
        buf[8] = '-'.code.toByte()
        writeEncodedLong(mostSignificantBits, buf, 9, 4, 6)
        buf[13] = '-'.code.toByte()
        writeEncodedLong(mostSignificantBits, buf, 14, 6, 8)
        buf[18] = '-'.code.toByte()
        writeEncodedLong(leastSignificantBits, buf, 19, 0, 2)
        buf[23] = '-'.code.toByte()
        writeEncodedLong(leastSignificantBits, buf, 24, 2, 8)
        return buf.decodeToString()
    }

    companion object {
        val NIL = Uuid(0, 0)
    }
}
