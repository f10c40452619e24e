package app.backup

/**
 * What the backup screen shows. Idle, Loading and Done are here; a read backup asks for
 * confirmation ([Confirm]), a password ([NeedsPassword]) or shows a text ([Message]).
 */
interface BackupState {
    object Idle : BackupState

    object Loading : BackupState

    /** Restored: the app closes itself shortly after (exitAfterDelay). */
    object Done : BackupState
}
