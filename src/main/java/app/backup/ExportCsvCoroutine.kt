/*
 * Writes the transaction CSV to the chosen file, and safeRun reports any failure.
 */
package app.backup

import android.net.Uri

suspend fun BackupViewModel.exportCsvTo(uri: Uri) = safeRun {
    val bytes = repository.exportTransactionsCsv()
    writeUri(uri, bytes)
    Message("Transações exportadas (CSV).")
}
