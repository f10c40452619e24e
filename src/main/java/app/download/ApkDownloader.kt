/*
 * Guards and prepares an APK download. It emits DownloadFailed on a maintenance message or a
 * rejected URL, empties the updates cache folder, then runs a DownloadTask on the built request.
 */
package app.download

import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Request
import okhttp3.internal.connection.RealCall

class ApkDownloader(private val phase: UpdateManager, private val downloadUrl: String, private val expectedSha: String?) {

    suspend fun run(savedScope: FlowCollector<DownloadResult>) {
        // A non-null message ends the run before any network or file work starts.
        val maintenanceMessage = phase.onlineAccess.getMaintenanceMessage()
        if (maintenanceMessage != null) {
            savedScope.emit(DownloadFailed(maintenanceMessage))
            return
        }

        val dlUrl = downloadUrl

        if (!UrlValidator.isAllowedUrl(dlUrl)) {
            savedScope.emit(DownloadFailed("URL de APK não confiável"))
            return
        }

        val cacheDir = File(phase.context.cacheDir, "updates")
        cacheDir.mkdirs()
        // Removes files left from earlier runs before the new file is written; a null listing
        // skips this step.
        cacheDir.listFiles()?.forEach { it.delete() }
        val dest = File(cacheDir, "nexuro-update.apk")

        // Request.Builder.url maps ws:/wss: schemes to http:/https:
        val call = phase.client.newCall(Request.Builder().url(dlUrl).build())
        val downloads = DownloadCollector(savedScope)
        // coroutineScope returns only after DownloadTask and any coroutines it starts have
        // finished.
        coroutineScope {
            DownloadTask(call as RealCall, downloads, dest, phase.onlineAccess.configFlow, expectedSha).run()
        }
    }
}
