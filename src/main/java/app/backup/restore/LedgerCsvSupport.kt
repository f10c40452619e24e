package app.backup.restore

/** A line of the transactions CSV (CsvExportContinuation names [Row] so). */
typealias LedgerRow = Row

/**
 * The transactions CSV: a header, then one line per row; every cell quoted with its quotes doubled
 * (DispatchFunction kinds 21 and 22), UTF-8.
 */
object LedgerCsvSupport {
    fun buildCsv(rows: List<LedgerRow>): ByteArray {
        val header = listOf("data", "tipo", "descricao", "categoria", "conta", "valor_centavos", "origem")
        val lines = listOf(header) + rows.map { listOf(it.date, it.type, it.description, it.category, it.account, it.amountCents.toString(), it.source) }
        return lines.joinToString("") { cells -> cells.joinToString(",") { "\"" + it.replace("\"", "\"\"") + "\"" } + "\n" }.toByteArray(Charsets.UTF_8)
    }
}
