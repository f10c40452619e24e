package app.download

/** Falha, com o motivo. */
internal data class UpdateFailed(val reason: String) : UpdateResult {
    /**
     * Keeps the short name "Failed" in the text output rather than the class name.
     */
    override fun toString(): String = "Failed(reason=$reason)"
}
