package app.backup

import app.backup.BackupState.Done
import app.backup.BackupState.Idle

/** Restaura o backup lido antes, com a senha guardada para ele. Sem backup lido, volta a Idle. */
suspend fun BackupViewModel.restore() = safeRun {
    // The password kept for this backup may be null.
    val bytes = backupBytes ?: return@safeRun Idle
    // getOrThrow turns a failed Result into an exception that safeRun shows as a message.
    repository.restoreBackup(bytes, password).getOrThrow()
    Done
}
