package app.backup

import android.net.Uri

/** Gera o backup com a senha e grava no arquivo escolhido. */
suspend fun BackupViewModel.backupToUri(uri: Uri, password: CharArray?) = safeRun {
    // Failures while exporting or writing surface as a Falhou message, never as an exception.
    val bytes = repository.exportBackup(password)
    writeUri(uri, bytes)
    Message("Backup salvo.")
}
