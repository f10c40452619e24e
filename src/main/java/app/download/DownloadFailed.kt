package app.download

/** Falha no download, com o motivo. */
internal data class DownloadFailed(val reason: String) : DownloadResult {
    /**
     * Keeps the short name "Failed" in the text output.
     */
    override fun toString(): String = "Failed(reason=$reason)"
}
