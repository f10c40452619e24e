package app.backup

import app.backup.model.BackupSummary

/** Backup lido, ainda sem restaurar. Pede confirmação. */
data class Confirm(val summary: BackupSummary) : BackupState
