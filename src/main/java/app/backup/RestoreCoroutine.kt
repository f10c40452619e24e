package app.backup

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lê o arquivo escolhido no SO e prepara o restore. */
suspend fun BackupViewModel.readBackupFile(uri: Uri) = safeRun {
    // Reading the file runs on the IO dispatcher so the caller's thread never blocks on it.
    val bytes = withContext(Dispatchers.IO) { readUri(uri) }
    backupBytes = bytes
    // Clears any old password, since it belonged to the previous file.
    password = null
    readBackup()
}
