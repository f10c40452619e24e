/*
 * Checks the app lock in MainActivity on a device that can do biometric authentication. The tabs
 * stay hidden until the system prompt succeeds, and coming back to the activity locks it again.
 * The lock is switched on before the activity is built, so it is already on at startup.
 */
package com.landevan.financas

import android.hardware.biometrics.BiometricManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.injection.AppComponent
import app.testing.waitForText
import app.testing.waitRunningMain
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

/** The app lock as a user meets it: ArxApplication, MainActivity and the lock view model of the app's graph. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app: ArxApplication = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as AppComponent

    @Test
    fun withTheLockOnTheAppStartsLockedAndTheDevicePromptOpensTheTabsUntilTheUserLeaves() {
        // Makes the device report that it can authenticate, so unlocking goes through the system
        // prompt.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val auth = component.signInNewUser("Rui")
        val lock = component.appLockRepositoryProvider.get()
        runBlocking { lock.setLockEnabled(true) }

        Robolectric.buildActivity(MainActivity::class.java).use { controller ->
            controller.setup()
            rule.waitForText("Desbloquear", 20_000)
            // While the app is locked, no tab label is on screen.
            assertTrue(rule.onAllNodesWithText("Dívidas").fetchSemanticsNodes().isEmpty())

            rule.onNodeWithText("Desbloquear").performClick()
            // The prompt opens only after the click. Authenticating before it exists would leave
            // no current session to succeed.
            rule.waitRunningMain { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            rule.waitForText("Dívidas", 20_000)
            assertTrue(rule.onAllNodesWithText("Desbloquear").fetchSemanticsNodes().isEmpty())
            // Waits until the unlock time is recorded, so the relock below comes from leaving the
            // app and not from an unlock that never completed.
            rule.waitRunningMain { runBlocking { lock.lastUnlockTime() } > 0 }

            // Back in the app after leaving it, the lock (timeout 0) covers it again.
            controller.pause().stop().restart().start().resume()
            rule.waitForText("Desbloquear")
            // Signs the new user out before the activity is torn down.
            runBlocking { auth.logout() }
        }
    }
}
