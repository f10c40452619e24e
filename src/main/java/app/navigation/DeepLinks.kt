package app.navigation

import android.net.Uri
import tc.Y_2
import tc.l0_2

object DeepLinks {
    @JvmField
    val pendingRoute: l0_2 = Y_2.c(null)

    @JvmField
    val pendingInsight: l0_2 = Y_2.c(null)

    // Maps a deep link to a route and publishes it for the navigation host
    @JvmStatic
    fun handleDeepLink(uri: Uri?) {
        var dest: String? = null
        if (uri != null) {
            val scheme = uri.scheme?.lowercase()
            // Custom-scheme links are accepted from any host; https links are accepted only from
            // this one host.
            if (scheme == "nexuro" || scheme == "https" && uri.host == "deeplink.example") {
                val segments: List<*> = if (scheme == "nexuro") {
                    // For the custom scheme the host is the first route segment, so it is placed
                    // ahead of the path segments.
                    val hostSegments = B6.u0_2.F(uri.host)
                    Sb.m_2.v0(uri.pathSegments, hostSegments)
                } else {
                    // Keeps the path from its "open" segment onwards
                    Sb.m_2.h0(uri.pathSegments.dropWhile { it != "open" })
                }
                val first = Sb.m_2.m0(0, segments) as String?
                if (first != null) {
                    val key = first.lowercase()
                    // A missing second segment yields null, which sends insights links to the list
                    // route.
                    val second = Sb.m_2.m0(1, segments) as String?
                    dest = when (key) {
                        "expense" -> "tx/new/expense"
                        "income" -> "tx/new/income"
                        "debt", "debts" -> "debts"
                        "home" -> "home"
                        "lumi" -> {
                            val insight = uri.getQueryParameter("insight")
                            if (insight != null && !nc.m_2.i0(insight)) {
                                // The insight is published before the route so it is already set
                                // when the assistant route is handled.
                                pendingInsight.m(null, insight)
                            }
                            "assistant"
                        }
                        "insights", "insight" ->
                            if (second != null && !nc.m_2.i0(second)) "insights/" + second
                            else "insights"
                        else -> null
                    }
                }
            }
        }
        // Unknown keys leave dest null, so the last pending route is kept rather than cleared.
        if (dest != null) {
            pendingRoute.m(null, dest)
        }
    }
}
