/*
 * Starts the real application graph and follows a user through it. The first test shows the login
 * screen, signs in while that screen is up, opens a deep link and recreates the activity. The
 * second shows a dark theme over the maintenance screen and builds a worker through the app's
 * WorkManager configuration. The @Before step resets the keystore, the pending deep-link route and
 * the maintenance flag, because DeepLinks and the network config are global and outlive any one
 * activity. Sign-up runs the same steps as signInNewUser, but after the activity is up, so the
 * open screen has to react to the new session.
 */
package com.landevan.financas

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.datastore.preferences.core.edit
import app.injection.AppComponent
import app.navigation.DeepLinks
import app.prefs.OnboardingPrefs
import app.testing.NetworkStack
import app.testing.workerParameters
import com.landevan.financas.data.feedback.FeedbackSyncWorker
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.keystore.AndroidKeyStoreStandIn

/** The app started as a user starts it: ArxApplication, its component, MainActivity and the Hilt view models. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: ArxApplication = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as AppComponent

    @Before
    fun standIns() {
        AndroidKeyStoreStandIn.install()
        // A route left over from another test would send MainActivity somewhere other than its
        // start screen.
        DeepLinks.pendingRoute.value = null
        NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
    }

    /**
     * Polls the semantics tree for up to 20 000 ms until some node shows the given text.
     */
    private fun await(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun startsOnTheLoginScreenAndASignedInSessionOpensTheTabsTheDeepLinkAndSurvivesARestart() {
        Robolectric.buildActivity(MainActivity::class.java).use { controller ->
            controller.setup()
            await("Entrar")
            // nanoTime gives each run an address that has not been registered yet.
            val email = "ana.${System.nanoTime()}@exemplo.com"
            val auth = component.authRepositoryProvider.get()
            runBlocking { auth.register("Ana", email, "senha-forte-1") }
            // Opens the link from the last mail sent to that address, which verifies the account
            // before sign-in.
            NetworkStack.call(NetworkStack.outbox(email).last().getValue("link").jsonPrimitive.content, accept = "text/html")
            runBlocking {
                component.apiServiceProvider.get().submitOnboarding(OnboardingSubmitDto(focus = "organizar"))
                auth.signIn(email, "senha-forte-1")
            }
            await("Dívidas")
            rule.onNodeWithText("Início").assertIsSelected()

            // The link is delivered to the running activity as a link from outside would be, and
            // the debts tab must become the selected one.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("nexuro://debts")))
            rule.waitForIdle()
            rule.onNode(hasText("Dívidas") and isSelectable()).assertIsSelected()

            // Recreating the activity keeps the session, so the tabs return without signing in
            // again.
            controller.recreate()
            await("Dívidas")
            runBlocking { auth.logout() }
        }
    }

    @Test
    fun darkThemeMaintenanceAndWorkersComeFromTheAppsOwnGraph() {
        // The theme is written before launch, so the first frame is already dark and the insets
        // controller reports light status bars as off.
        runBlocking { component.dataStoreProvider.get().edit { it[OnboardingPrefs.THEME_MODE_KEY] = "dark" } }
        NetworkStack.call("_standin/config", """{"maintenance":{"enabled":true,"mode":"full","message":"Voltamos às 18h."}}""")
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                await("Quillo está em manutenção")
                rule.onNodeWithText("Voltamos às 18h.").assertExists()
                scenario.onActivity {
                    assertFalse(WindowCompat.getInsetsController(it.window, it.window.decorView).isAppearanceLightStatusBars)
                }
            }
        } finally {
            // Turns maintenance off again even if an assertion fails, so later tests do not open
            // on the maintenance screen.
            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
        }

        // WorkManager builds each worker through the configuration the application provides (the
        // WorkManager singleton of this JVM may belong to another test, so the step is taken here).
        val worker = app.workManagerConfiguration.workerFactory
            .createWorkerWithDefaultFallback(app, FeedbackSyncWorker::class.java.name, workerParameters())
        assertTrue(worker is FeedbackSyncWorker)
        assertEquals(ListenableWorker.Result.success(), runBlocking { (worker as FeedbackSyncWorker).doWork() })
    }
}
