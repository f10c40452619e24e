/*
 * Opens the available update's APK URL in an external viewer, unless a maintenance message exists,
 * which instead becomes an UpdateFailed install state.
 */
package app.download

import android.content.Context
import android.content.Intent
import android.net.Uri

internal class OpenUpdateLink(
    private val owner: UpdateViewModel,
    private val context: Context,
) {
    suspend fun run() {
        val maintenance = owner.onlineAccess.getMaintenanceMessage()
        if (maintenance != null) {
            owner._installState.value = UpdateFailed(maintenance)
            return
        }
        val info = (owner._updateState.value as? UpdateState.Available)?.info ?: return
        val apkUrl = info.apkUrl
        // A disallowed URL and a failed startActivity both end silently without changing any
        // state.
        if (!UrlValidator.isAllowedUrl(apkUrl)) return
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }
}
