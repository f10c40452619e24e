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

    /** What the backup tab shows as a failure: the view model's [Message]. */
    typealias Failed = Message
}

/** The text of a [Message], under the name the backup tab reads. */
val Message.message: String get() = text
