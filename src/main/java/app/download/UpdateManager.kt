package app.download

import android.content.Context
import app.config.MaintenanceMessageSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient

/**
 * Holds the context, HTTP client and maintenance source that ApkDownloader reads.
 */
class UpdateManager(
    val context: Context,
    val client: OkHttpClient,
    val onlineAccess: MaintenanceMessageSource
) {
    /** Downloads the APK at [url] into the cache, checking its SHA-256; emits each step. */
    fun downloadApk(url: String, sha256: String?): Flow<DownloadResult> = flow { ApkDownloader(this@UpdateManager, url, sha256).run(this) }

    private companion object
}
