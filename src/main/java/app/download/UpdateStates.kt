/*
 * Declares the states of the update check and of the download and install, plus type aliases that
 * give the same types several names. A when over UpdateState or InstallState must cover every
 * subtype, whichever alias names it.
 */
package app.download

/** What the update check offers: nothing, an optional update ([OptionalInfo]) or a mandatory one; [Available] is either. */
sealed interface UpdateState {
    typealias NoUpdate = app.download.NoUpdate
    typealias Optional = OptionalInfo
    typealias Available = OptionalValue
}

/**
 * The overridden toString prints the plain name in logs instead of the default object form.
 */
object NoUpdate : UpdateState {
    override fun toString(): String = "NoUpdate"
}

/** An offered update and its info. */
sealed interface OptionalValue : UpdateState {
    val info: UpdateInfo
}

/**
 * These top-level aliases name the same types as the nested ones in UpdateState, without the
 * prefix.
 */
typealias OptionalUpdate = OptionalInfo
typealias AvailableUpdate = OptionalValue

/** Where the download and install of an update stand. */
sealed interface InstallState

typealias UpdateResult = InstallState

/**
 * The InstallState with nothing in progress, also reachable under the name UpdateIdle.
 */
object InstallIdle : UpdateResult

typealias UpdateIdle = InstallIdle

/** The install needs the "install unknown apps" permission first. */
object InstallPermissionRequired : UpdateResult

/** A step of the APK download: progress, the verified file ([DownloadDone]) or a failure ([DownloadFailed]). */
sealed interface DownloadResult : UpdateResult

/** Download progress from 0 to 1; negative while the size is unknown. */
data class ApkDownloadProgress(val fraction: Float) : DownloadResult

/**
 * Internal, so this name is visible only inside this module.
 */
internal typealias InstallReady = DownloadDone

/** What the update's download button draws (UpdateRequiredContent names the install state so). */
typealias DownloadInfo = InstallState
