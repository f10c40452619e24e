package app.download

import android.content.Context
import app.config.MaintenanceMessageSource
import okhttp3.OkHttpClient

/**
 * Holds the context, HTTP client and maintenance source that ApkDownloader reads.
 */
class UpdateManager(
    val context: Context,
    val client: OkHttpClient,
    val onlineAccess: MaintenanceMessageSource
) {
    private companion object
}
