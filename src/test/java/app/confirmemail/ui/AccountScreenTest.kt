/*
 * Runs AccountScreen with a freshly registered, unconfirmed user. It checks the profile text, the
 * plans callback, resending the confirmation e-mail and signing out. The backend's outbox for the
 * address is counted before and after the resend to show that exactly one more mail went out.
 * Replacing the saved token makes the next resend fail, which must show a notice and leave the
 * button enabled. The final click on Sair must move the session to SignedOut.
 */
package app.confirmemail.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.finance2.SessionState
import app.profile.ProfileViewModel
import app.testing.NetworkStack
import app.testing.waitRunningMain
import app.theme.ArxTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AccountScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())


    /**
     * True when at least one node shows text. It does not fail while the screen is still loading,
     * so it can be polled.
     */
    private fun shows(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun resendingPutsASecondMailInTheOutboxAndSairEndsTheSession() {
        val email = "duda.${System.nanoTime()}@exemplo.com"
        val auth = AuthRepository(net.api, net.session, net.json)
        runBlocking { auth.register("Duda", email, "senha-forte-1") }
        var upgrade = false
        // The second lambda sets upgrade, so the assert after the click proves the plans button
        // calls it.
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { AccountScreen({}, { upgrade = true }, ProfileViewModel(auth)) } }
        rule.waitRunningMain { shows("Duda") }
        rule.onNodeWithText(email).assertExists()
        rule.onNodeWithText("Plano: free").assertExists()
        rule.onNodeWithText("Não confirmado").assertExists()
        rule.onNodeWithText("Conhecer planos").performClick()
        assertEquals(true, upgrade)

        // Registration sent the first mail, so the outbox starts at one.
        assertEquals(1, NetworkStack.outbox(email).size)
        rule.onNodeWithText("Reenviar e-mail de confirmação").performClick()
        rule.waitRunningMain { shows("E-mail de confirmação reenviado.") }
        assertEquals(2, NetworkStack.outbox(email).size)
        // A resend the server refuses (the session has expired) shows a notice and leaves the buttons usable.
        runBlocking { net.session.saveToken("expirado") }
        rule.onNodeWithText("Reenviar e-mail de confirmação").performClick()
        rule.waitRunningMain { shows("Não foi possível reenviar o e-mail. Tente novamente.") }
        rule.onNodeWithText("Reenviar e-mail de confirmação").assertIsEnabled()

        rule.onNodeWithText("Sair").performClick()
        rule.waitRunningMain { auth.sessionFlow.value == SessionState.SignedOut }
    }
}
