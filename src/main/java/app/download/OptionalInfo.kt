/*
 * Wraps an UpdateInfo as an OptionalValue whose equality, hash and text all come only from that
 * info.
 */
package app.download

class OptionalInfo(override val info: UpdateInfo) : OptionalValue {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OptionalInfo) return false
        return info == other.info
    }

    override fun hashCode(): Int = info.hashCode()

    override fun toString(): String = "Optional(info=$info)"
}
