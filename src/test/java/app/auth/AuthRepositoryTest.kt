/*
 * Runs AuthRepository end to end against the NetworkStack backend, with a new e-mail for each test
 * instance. The first test moves the session through SignedOut, NeedsVerification, NeedsOnboarding
 * and Ready. It registers, confirms through the mailed link, logs out and signs back in, then
 * rebuilds the repository from the stored token. The second test checks that each refused request
 * comes back as a Failure carrying a Portuguese message. Every suspend call goes through await, so
 * a request that hangs fails the test instead of blocking it.
 */
package app.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.finance2.AuthResult
import app.finance2.Failure
import app.finance2.NeedsOnboarding
import app.finance2.NeedsVerification
import app.finance2.Ready
import app.finance2.SessionState
import app.testing.NetworkStack
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())
    private val auth = AuthRepository(net.api, net.session, net.json)
    /**
     * The nanoTime suffix gives each test an address no earlier run registered, because
     * registering a taken e-mail returns a Failure.
     */
    private val email = "ana.${System.nanoTime()}@exemplo.com"

    /**
     * withTimeout(10_000) makes a suspend call that never finishes throw after ten seconds, which
     * fails the test.
     */
    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(10_000) { block() } }

    /**
     * Suspends until authState emits a state matching predicate and returns that state, within
     * await's ten-second limit.
     */
    private fun state(predicate: (SessionState) -> Boolean) = await { auth.authState.first(predicate) }

    @Test
    fun signUpVerifyLogInAndRestoreTheSession() {
        assertEquals(AuthResult.Success, await { auth.register("Ana", email, "senha-forte-1") })
        assertEquals(email, (state { it is NeedsVerification } as NeedsVerification).user.email)
        await { auth.resendConfirmation() }
        val mails = NetworkStack.outbox(email)
        // Register sent one confirmation and resendConfirmation another, so the outbox holds two
        // mails with the same subject.
        assertEquals(listOf("Confirme seu e-mail", "Confirme seu e-mail"), mails.map { it.getValue("subject").jsonPrimitive.content })

        // The user opens the link in the browser, then taps "Já confirmei".
        NetworkStack.call(mails.last().getValue("link").jsonPrimitive.content, accept = "text/html")
            .let { assertTrue(it, it.contains("E-mail confirmado")) }
        // Only after the link was opened does asking the server again move the state past
        // NeedsVerification.
        assertEquals(AuthResult.Success, await { auth.refreshSession() })
        state { it is NeedsOnboarding }

        await { auth.logout() }
        assertNull(net.session.tokenFlow.value)
        state { it == SessionState.SignedOut }
        assertEquals(AuthResult.Success, await { auth.signIn(email, "senha-forte-1") })
        state { it is NeedsOnboarding }
        // Onboarding is sent straight through the api, so this repository is not told; the
        // restored one must learn it from auth/me.
        await { net.api.submitOnboarding(OnboardingSubmitDto(focus = "organizar")) }

        // A new start reads the stored token and asks auth/me who it is.
        val restored = AuthRepository(net.api, SessionStore(net.dataStore, net.securePrefs), net.json)
        assertEquals(AuthResult.Success, await { restored.loadSession() })
        val ready = await { restored.authState.first { it is Ready } } as Ready
        assertTrue(ready.user.onboardingCompleted && ready.user.emailVerified)

        // ProfileLoad, the check at start, keeps a session that auth/me confirms.
        val checked = AuthRepository(net.api, SessionStore(net.dataStore, net.securePrefs), net.json)
        await { ProfileLoad(checked) }
        // loggedOut stays false when auth/me accepts the stored token.
        assertEquals(false, checked.loggedOut.value)
        await { checked.authState.first { it is Ready } }
    }

    @Test
    fun serverErrorsBecomeThePortugueseMessages() {
        await { auth.register("Bia", email, "senha-forte-1") }
        // Failure is compared by value, so each message must match exactly.
        assertEquals(Failure("E-mail ou senha incorretos."), await { auth.signIn(email, "senha-errada") })
        assertEquals(Failure("E-mail inválido."), await { auth.signIn("sem-arroba", "senha-forte-1") })
        // The address is prefixed with "b" so it is unused, leaving the short password as the only
        // fault.
        assertEquals(Failure("A senha precisa de pelo menos 8 caracteres."), await { auth.register("Bia", "b$email", "curta") })
        assertEquals(Failure("Já existe uma conta com esse e-mail."), await { auth.register("Bia", email, "senha-forte-1") })
        assertEquals(Failure("Login com Google indisponível no momento."), await { auth.signInWithGoogle("id-token") })

        // The padded address still gets the reset mail, so surrounding spaces are trimmed before
        // sending.
        await { ForgotPassword(auth, "  $email ") }
        assertEquals("Redefinir sua senha", NetworkStack.outbox(email).last().getValue("subject").jsonPrimitive.content)
    }
}
