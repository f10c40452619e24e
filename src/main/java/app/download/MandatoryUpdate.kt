/*
 * Wraps UpdateInfo for an update that must be installed; toString prints Mandatory.
 */
package app.download

/** Update obrigatório. */
internal data class MandatoryUpdate(override val info: UpdateInfo) : OptionalValue {
    override fun toString(): String = "Mandatory(info=$info)"
}
