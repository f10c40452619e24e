/*
 * Registers a fresh user through AuthRepository against the backend behind NetworkStack, then
 * shows the newsletter screen. The test flips its switch on and off, confirming each change by
 * reading the user's newsletterOptIn back from the backend.
 */
package app.newsletter

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.confirmemail.ui.NewsletterViewModel
import app.prefs.OnboardingPrefs
import app.testing.NetworkStack
import app.testing.waitRunningMain
import app.theme.ArxTheme
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsletterScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())


    /**
     * Fetches the current user on every call, so each poll reflects what the backend has stored.
     */
    private fun subscribedAtTheBackend() = runBlocking { net.api.getCurrentUser() }.user.newsletterOptIn

    @Test
    fun switchSubscribesAndUnsubscribesAtTheBackend() {
        val auth = AuthRepository(net.api, net.session, net.json)
        // The nanoTime suffix gives each run its own e-mail address, so registration never hits an
        // existing account.
        runBlocking { auth.register("Duda", "duda.${System.nanoTime()}@exemplo.com", "senha-forte-1") }
        val vm = NewsletterViewModel(auth, net.api, OnboardingPrefs(net.dataStore))
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { NewsletterScreen({}, {}, vm) } }
        // The switch is touched only after the view model has loaded the user.
        rule.waitRunningMain { vm.currentUser.value != null }

        rule.onNode(isToggleable()).performClick()
        // Each click must reach the backend before the next one, which waits for the opposite
        // value.
        rule.waitRunningMain { subscribedAtTheBackend() }
        rule.onNode(isToggleable()).performClick()
        rule.waitRunningMain { !subscribedAtTheBackend() }
    }
}
