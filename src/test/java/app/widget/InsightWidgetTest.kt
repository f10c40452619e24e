/*
 * Renders the home-screen widget with Glance from a real FinanceGraph and NetworkStack, then reads
 * the resulting view tree through its TextViews. PrivacyPrefs and InsightPreferences share
 * NetworkStack's DataStore with WidgetDependencies, so a change a test makes there shows up in the
 * next draw. Each test adds an account, draws the widget and checks the texts by position; one
 * test also follows a click to the deep link it starts.
 */
package app.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import app.insight.InsightPreferences
import app.navigation.DeepLinks
import app.prefs.PrivacyPrefs
import app.testing.FinanceGraph
import app.testing.NetworkStack
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

/**
 * The "Cofrinho" widget on the app's own dependencies (WidgetDependencies over an in-memory database),
 * drawn by Glance into a widget id bound to InsightWidgetReceiver in Robolectric's AppWidgetManager
 * (glance-appwidget-testing is not served).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsightWidgetTest {
    private val g = FinanceGraph()
    /**
     * Creating NetworkStack runs its companion init first, which starts the server if none is
     * running yet.
     */
    private val net = NetworkStack(g.context)
    private val privacy = PrivacyPrefs(net.dataStore)
    private val insightPreferences = InsightPreferences(net.dataStore)
    private val widget = InsightWidget(WidgetDependencies(g.db, privacy, RemoteSettingsRepository(net.api, net.dataStore, net.json), insightPreferences, g.context))
    private val manager = AppWidgetManager.getInstance(g.context)
    private val widgetId = 7

    @Before
    fun placeWidget() {
        val receiver = ComponentName(g.context, InsightWidgetReceiver::class.java)
        // A widget stretched to 320 dp: its three actions in one row.
        shadowOf(manager).addInstalledProvider(AppWidgetProviderInfo().apply { provider = receiver; minWidth = 320; minHeight = 140 })
        // The id is bound before any draw so that getGlanceIdBy can resolve it to this receiver.
        shadowOf(manager).bindAppWidgetId(widgetId, receiver)
    }

    /** Glance's composition ends on the main looper: it runs first, so no recomposer of this test outlives it. */
    @After fun close() {
        shadowOf(Looper.getMainLooper()).idle()
        g.close()
    }

    /** The widget's views as the home screen shows them after Glance draws it. */
    private fun draw(): View {
        // compose runs Glance once and returns RemoteViews. Handing them to the manager lets the
        // shadow inflate them into a real view tree.
        val views = runBlocking { widget.compose(g.context, GlanceAppWidgetManager(g.context).getGlanceIdBy(widgetId)) }
        manager.updateAppWidget(widgetId, views)
        return shadowOf(manager).getViewFor(widgetId)
    }

    /**
     * The walk is depth-first with children in order, so the list follows layout order, which the
     * assertions index by position.
     */
    private fun View.texts(): List<TextView> =
        if (this is TextView) listOf(this) else (0 until ((this as? ViewGroup)?.childCount ?: 0)).flatMap { (this as ViewGroup).getChildAt(it).texts() }

    /**
     * first throws if no TextView has exactly that text.
     */
    private fun View.text(s: String) = texts().first { it.text.toString() == s }

    @Test
    fun showsCofrinhoTheFreeBalanceAndItsActionsOpenTheApp() = runBlocking {
        g.account("Nubank", 125_000)
        val view = draw()
        val texts = view.texts().map { it.text.toString() }
        // 125_000 cents is shown as R$ 1.250,00, with a dot between thousands; nothing has been
        // committed yet, so that amount shows R$ 0,00.
        assertEquals(listOf("Cofrinho", "Seu mês está indo bem", "R$\u00A01.250,00", "Comprometido R$\u00A00,00"), texts.take(4))
        assertEquals(listOf("Lumi: você está no caminho", "+ Gasto", "+ Receita", "Lumi"), texts.drop(4))

        // The click handler sits on an ancestor of the label, so the walk climbs the parents to
        // the first view that has a listener.
        generateSequence(view.text("+ Gasto") as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val intent = shadowOf(g.context).nextStartedActivity
        assertEquals("nexuro://expense", intent.dataString)
        DeepLinks.handleDeepLink(intent.data)
        // handleDeepLink turns the URI into the app route; it is then cleared so it does not carry
        // over into another test.
        assertEquals("tx/new/expense", DeepLinks.pendingRoute.value)
        DeepLinks.pendingRoute.value = null
    }

    @Test
    fun hiddenValuesShowBullets() = runBlocking {
        g.account("Nubank", 125_000)
        privacy.setHideWidgetValues(true)
        val texts = draw().texts().map { it.text.toString() }
        // Both amounts, at positions 2 and 3, are shown as bullets instead of figures.
        assertEquals(listOf("R$ ••••••", "Comprometido R$ ••••••"), texts.subList(2, 4))
    }

    @Test
    fun belowR200TheMonthAsksForAttentionAndAnOpenInsightComesFirst() = runBlocking {
        // 15_000 cents is R$ 150,00, below the R$ 200 line the test name gives.
        g.account("Carteira", 15_000)
        // The insight engine tells the low free balance first.
        assertEquals(listOf("Atenção", "Lumi: Seu dinheiro livre está baixo"), draw().texts().map { it.text.toString() }.let { listOf(it[1], it[4]) })
        // Once the insight is dismissed for the current month, the next draw shows the month's
        // general line in its place.
        insightPreferences.dismiss("LOW_FREE_BALANCE:${YearMonth.now()}")
        val texts = draw().texts().map { it.text.toString() }
        assertEquals(listOf("Seu mês pede atenção", "R$\u00A0150,00", "Lumi: olho no que está comprometido"), listOf(texts[1], texts[2], texts[4]))
    }
}
