/*
 * A success result carrying the downloaded APK file; toString prints it as Done.
 */
package app.download

import java.io.File

/** Download concluído. */
internal data class DownloadDone(val apk: File) : DownloadResult {
    override fun toString(): String = "Done(apk=$apk)"
}
