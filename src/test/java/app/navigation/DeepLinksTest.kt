/*
 * Feeds links into the DeepLinks object and reads the route it publishes in pendingRoute. Because
 * DeepLinks keeps its state between calls, a link it cannot map leaves the previous route in
 * place, and the order of the assertions matters.
 */
package app.navigation

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinksTest {
    /**
     * Returns whatever pendingRoute holds after handling, which can be a route left by an earlier
     * call.
     */
    private fun open(link: String): String? {
        DeepLinks.handleDeepLink(Uri.parse(link))
        return DeepLinks.pendingRoute.value
    }

    @Test
    fun mapsLinksToRoutesAndKeepsThePendingRouteForUnknownKeys() {
        assertEquals("tx/new/expense", open("nexuro://expense"))
        assertEquals("insights/abc", open("nexuro://insights/abc"))
        assertEquals("debts", open("https://deeplink.example/x/open/debts"))
        // This link maps to no route, so "debts" from the previous call remains.
        assertEquals("debts", open("nexuro://unknown/1"))
        assertEquals("debts", open("https://other.example/open/home"))
    }

    @Test
    fun lumiLinkPublishesTheInsightBeforeTheAssistantRoute() {
        // The assistant link also carries an insight id in its query, which is published
        // separately in pendingInsight.
        assertEquals("assistant", open("nexuro://lumi?insight=HIGH_SPENDING"))
        assertEquals("HIGH_SPENDING", DeepLinks.pendingInsight.value)
        assertEquals("insights", open("https://deeplink.example/a/b/open/insights"))
    }
}
