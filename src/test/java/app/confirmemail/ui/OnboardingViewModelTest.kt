/*
 * Drives OnboardingViewModel through the first-run path: sign-up, e-mail confirmation, onboarding
 * answers, logout and sign-in, a newsletter change and a cold restart. Its uiState follows the
 * session of the AuthRepository it wraps. Form submits run SubmitOnboardingCoroutine with plain
 * mutableStateOf holders and read the error holder afterwards. Because uiState and the prefs may
 * update after a call returns, checks poll with eventually. OnboardingPrefs and NotificationPrefs
 * share the NetworkStack dataStore, so what the flow stores is still there for the restarted view
 * model.
 */
package app.confirmemail.ui

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.SessionStore
import app.finance2.AuthResult
import app.finance2.NeedsOnboarding
import app.finance2.NeedsVerification
import app.finance2.Ready
import app.finance2.SessionState
import app.onboarding.OnboardingAnswers
import app.prefs.NotificationPrefs
import app.prefs.OnboardingPrefs
import app.testing.NetworkStack
import app.testing.eventually
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import push.PushSdk

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingViewModelTest {
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())
    private val settings = OnboardingPrefs(net.dataStore)
    private val permission = NotificationPrefs(net.dataStore)
    private val email = "caio.${System.nanoTime()}@exemplo.com"

    /**
     * A fresh AuthRepository per call; passing a new SessionStore acts like a new process reading
     * the persisted token.
     */
    private fun rootViewModel(session: SessionStore) =
        OnboardingViewModel(AuthRepository(net.api, session, net.json), net.api, settings, permission)

    /** The login form's submit as the screen runs it ("Criar uma conta" or "Entrar"); the error it shows. */
    private fun submit(vm: OnboardingViewModel, register: Boolean): String? {
        // Starts null, so a null return means the submit showed no error.
        val error = mutableStateOf<String?>(null)
        // runBlocking waits for the whole submit, so error.value is final when it is read.
        runBlocking {
            SubmitOnboardingCoroutine(
                vm, mutableStateOf(false), error, mutableStateOf(register),
                mutableStateOf(email), mutableStateOf("senha-forte-1"), mutableStateOf("Caio"),
            ).invoke()
        }
        return error.value
    }

    @Test
    fun rootAuthSwitchGoesFromLoginThroughConfirmEmailAndOnboardingToReady() {
        val vm = rootViewModel(net.session)
        // The test session store starts empty, so a new view model settles on SignedOut.
        eventually { vm.uiState.value == SessionState.SignedOut }
        // PushSdk's counter is global and may already be above zero, so later checks compare
        // against this baseline.
        val asked = PushSdk.notifications.permissionRequests

        assertNull(submit(vm, register = true))
        eventually { vm.uiState.value is NeedsVerification }
        // The first signed-in session asks the push SDK for the notification permission, once.
        eventually { PushSdk.notifications.permissionRequests == asked + 1 }
        // The flag is persisted, which is why the restart at the end does not ask again.
        assertTrue(runBlocking { permission.isNotificationPermissionRequested() })

        // The link of the e-mail, then "Já confirmei".
        NetworkStack.call(NetworkStack.outbox(email).last().getValue("link").jsonPrimitive.content, accept = "text/html")
        assertEquals(AuthResult.Success, runBlocking { vm.auth.refreshSession() })
        eventually { vm.uiState.value is NeedsOnboarding }

        // The focus answer "quitar_dividas" is stored as "debts", as the next assertion checks.
        val answers = OnboardingAnswers("quitar_dividas", "ate_2k", listOf("Moradia"), notificationsOptIn = false, newsletterOptIn = true)
        assertEquals(AuthResult.Success, runBlocking { vm.submitOnboarding(answers) })
        assertEquals("debts", runBlocking { settings.focusFlow.first() })
        assertTrue(runBlocking { settings.onboardingFlow.first() })
        // The submit reloads the user, so the app opens at once; after "Sair", signing in opens it again.
        eventually { vm.uiState.value is Ready }
        runBlocking { vm.auth.logout() }
        eventually { vm.uiState.value == SessionState.SignedOut }
        assertNull(submit(vm, register = false))
        // newsletterOptIn is true because the onboarding answers set it and the signed-in user
        // carries it back.
        eventually { (vm.uiState.value as? Ready)?.user?.newsletterOptIn == true }

        // "Dicas por e-mail" turned off: stored here, then sent to the backend.
        val newsletter = NewsletterViewModel(vm.auth, net.api, settings)
        // Collects newsletterEnabled in the view model's own scope while the test polls its value.
        newsletter.viewModelScope.launch { newsletter.newsletterEnabled.collect {} }
        eventually { newsletter.newsletterEnabled.value }
        runBlocking { SubscribeNewsletterCoroutine(newsletter, false, email).invoke() }
        eventually { !newsletter.newsletterEnabled.value }
        // Reloading the user is what carries the backend's new newsletterOptIn into uiState.
        runBlocking { vm.auth.refreshSession() }
        eventually { (vm.uiState.value as? Ready)?.user?.newsletterOptIn == false }

        // A new start with the stored session shows the spinner until auth/me answers.
        val restarted = rootViewModel(SessionStore(net.dataStore, net.securePrefs))
        // Before loadSession finishes, a stored session shows Checking rather than SignedOut.
        assertEquals(SessionState.Checking, restarted.uiState.value)
        assertEquals(AuthResult.Success, runBlocking { restarted.auth.loadSession() })
        eventually { restarted.uiState.value is Ready }
        // Still the baseline plus one, because the persisted flag keeps the restart from asking
        // again.
        assertEquals(asked + 1, PushSdk.notifications.permissionRequests)
    }
}
