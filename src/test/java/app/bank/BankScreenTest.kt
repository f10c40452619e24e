/*
 * Drives BankScreen through connecting a bank, syncing, disconnecting and being refused on the
 * free plan. The test registers a new user, sets the plan on the test backend and wires
 * OpenFinanceSync over an in-memory database. It then plays the aggregator by calling the
 * WebView's JavaScript bridge directly, and counts the imported rows in the database after each
 * import.
 */
package app.bank

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.config.MaintenanceMessageSource
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.AccountStore
import app.finance.loader.CategoryRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.finance.loader.TransactionRepository
import app.provider.model.FinanceRepository
import app.sync.OpenFinanceSync
import app.testing.NetworkStack
import app.testing.waitForText
import app.testing.waitRunningMain
import app.theme.ArxTheme
import com.landevan.financas.data.local.ArxDatabase
import demo.DemoDataRepository
import java.time.Clock
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import runtime.AppRuntimeState
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class BankScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * In-memory, so each test instance starts empty and nothing survives close.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ArxDatabase::class.java).addMigrations(*ArxDatabase.MIGRATIONS).build()
    private val net = NetworkStack(context)

    @After fun close() = db.close()



    /**
     * Depth-first search of the view tree that collects every WebView.
     */
    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun bankConnectsThroughTheWidgetSyncsAndDisconnectsAndFreeIsRefused() {
        val email = "bia.${System.nanoTime()}@exemplo.com"
        runBlocking { AuthRepository(net.api, net.session, net.json).register("Bia", email, "senha-forte-1") }
        // Puts the new account on the Plus plan, which the dashboard then shows as "Plano Plus".
        NetworkStack.call("_standin/plan", """{"email":"$email","plan":"plus"}""")
        val clock = TimeSource(Clock.systemUTC(), ZoneOffset.UTC)
        val settings = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val maintenance = MaintenanceMessageSource(settings)
        val import = OpenFinanceSync(
            FinanceRepository(net.api, net.session, maintenance), AccountStore(db.bankConnectionDao(), clock, Dispatchers.IO),
            AccountRepository(db.accountDao(), clock, Dispatchers.IO),
            TransactionRepository(db, db.transactionDao(), db.accountDao(), clock, AppRuntimeState(), Dispatchers.IO),
            CreditCardRepositoryImpl(db.creditCardDao(), clock, Dispatchers.IO), CategoryRepository(db.categoryDao(), Dispatchers.IO), clock, AppRuntimeState(),
        )
        val vm = BankViewModel(net.api, import, DemoDataRepository(db.maintenanceDao(), Dispatchers.IO), maintenance, settings, context, net.dataStore)
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { BankScreen({}, vm) } }
        // The plan label appears once the dashboard has loaded.
        rule.waitForText("Plano Plus", 15_000)

        // Matches only the clickable node carrying the text, not a plain label with the same
        // words.
        rule.onNode(hasText("Conectar banco") and hasClickAction()).performClick()
        // Polls on the main thread until the connect widget's WebView is attached.
        rule.waitRunningMain(15_000) { webViews(rule.activity.window.decorView).isNotEmpty() }
        // The aggregator's page reports the new item to the app's bridge.
        val bridge = shadowOf(webViews(rule.activity.window.decorView).single()).getJavascriptInterface("AndroidBridge") as BankWidgetBridge
        // Each run uses a fresh item id, so the backend sees a new connection.
        bridge.onMessage("""{"type":"malvo:success","item":{"id":"item-${System.nanoTime()}"}}""")
        rule.waitForText("12 transação(ões) importada(s)", 15_000)
        assertEquals(12, runBlocking { db.transactionDao().observeAll(null).first().size })

        // Waiting for the first notice to disappear ensures the next wait sees the notice from the
        // sync, not the old one.
        rule.waitRunningMain(15_000) { rule.onAllNodesWithText("12 transação(ões) importada(s)").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Sincronizar").performClick()
        rule.waitForText("12 transação(ões) importada(s)", 15_000)
        // Syncing the same item again still leaves 12 rows, so repeated imports do not duplicate
        // transactions.
        assertEquals(12, runBlocking { db.transactionDao().observeAll(null).first().size })

        rule.waitRunningMain(15_000) { rule.onAllNodesWithText("12 transação(ões) importada(s)").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Desconectar").performClick()
        // The first click opens a confirmation; the last node with that text is the dialog's
        // button.
        rule.onAllNodesWithText("Desconectar").onLast().performClick()
        rule.waitForText("Banco desconectado", 15_000)

        // Back on the free plan, a connection is refused with the plan's limit.
        NetworkStack.call("_standin/plan", """{"email":"$email","plan":"free"}""")
        // The dashboard is reloaded by hand to pick up the plan change.
        vm.loadDashboard()
        rule.waitForText("Plano Grátis", 15_000)
        // Waits for the disconnect notice to clear before trying to connect again.
        rule.waitRunningMain(15_000) { rule.onAllNodesWithText("Banco desconectado").fetchSemanticsNodes().isEmpty() }
        // The button is scrolled into view before the click.
        rule.onNode(hasText("Conectar banco") and hasClickAction()).performScrollTo().performClick()
        // The free plan allows zero banks, so the connection is refused with that limit.
        rule.waitForText("Limite de 0 banco(s) no plano Grátis. Desconecte um banco ou faça upgrade.", 15_000)
    }
}
