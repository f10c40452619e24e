/*
 * Accepts a URL only if OkHttp parses it with the https scheme and the single permitted host;
 * unparseable input returns false.
 */
package app.download

import okhttp3.HttpUrl.Companion.toHttpUrl

internal object UrlValidator {
    fun isAllowedUrl(url: String): Boolean {
        val parsed = try {
            url.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }
        return parsed != null &&
            parsed.scheme == "https" &&
            parsed.host == "downloads.example"
    }
}
