/*
 * Maps an incoming Uri to a route string and publishes it, plus an optional insight text, through
 * two MutableStateFlow fields. Links are accepted from the nexuro scheme with any host, or from
 * https on deeplink.example. The first path segment picks the route, and only a recognised one
 * updates pendingRoute.
 */
package app.navigation

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow

object DeepLinks {
    @JvmField
    val pendingRoute: MutableStateFlow<String?> = MutableStateFlow(null)

    @JvmField
    val pendingInsight: MutableStateFlow<String?> = MutableStateFlow(null)

    // Maps a deep link to a route and publishes it for the navigation host
    @JvmStatic
    fun handleDeepLink(uri: Uri?) {
        var dest: String? = null
        if (uri != null) {
            val scheme = uri.scheme?.lowercase()
            // && binds tighter than ||, so only https needs the host check, and only the scheme is
            // lowercased.
            if (scheme == "nexuro" || scheme == "https" && uri.host == "deeplink.example") {
                val segments: List<*> = if (scheme == "nexuro") {
                    val hostSegments = listOf(uri.host)
                    hostSegments + uri.pathSegments
                } else {
                    // Keeps the path after its "open" segment
                    uri.pathSegments.dropWhile { it != "open" }.drop(1)
                }
                val first = segments.getOrNull(0) as String?
                if (first != null) {
                    // Only the key is lowercased; the second segment keeps its case.
                    val key = first.lowercase()
                    val second = segments.getOrNull(1) as String?
                    dest = when (key) {
                        "expense" -> "tx/new/expense"
                        "income" -> "tx/new/income"
                        "debt", "debts" -> "debts"
                        "home" -> "home"
                        "lumi" -> {
                            val insight = uri.getQueryParameter("insight")
                            if (insight != null && !insight.isBlank()) {
                                pendingInsight.value = insight
                            }
                            "assistant"
                        }
                        "insights", "insight" ->
                            if (second != null && !second.isBlank()) "insights/" + second
                            else "insights"
                        else -> null
                    }
                }
            }
        }
        if (dest != null) {
            // Unknown keys never reach here, and an equal value does not re-emit, since
            // MutableStateFlow compares values.
            pendingRoute.value = dest
        }
    }
}
