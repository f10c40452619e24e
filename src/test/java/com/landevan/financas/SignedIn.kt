/*
 * Brings a fresh user to a signed-in session on the app's own component, blocking at each step. It
 * resets the keystore, the pending deep link and maintenance, then registers and verifies through
 * the link in the last mail. It then submits onboarding and signs in, and returns the repository
 * so the caller can log out later.
 */
package com.landevan.financas

import app.auth.AuthRepository
import app.injection.AppComponent
import app.navigation.DeepLinks
import app.testing.NetworkStack
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import standin.keystore.AndroidKeyStoreStandIn

/**
 * A new user signed up, verified, onboarded and signed in through the app's own graph against the
 * stand-in (maintenance off, no pending deep link), before MainActivity starts.
 */
internal fun AppComponent.signInNewUser(name: String): AuthRepository {
    AndroidKeyStoreStandIn.install()
    DeepLinks.pendingRoute.value = null
    NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
    // nanoTime keeps every address unused across calls in one JVM.
    val email = "${name.lowercase()}.${System.nanoTime()}@exemplo.com"
    val auth = authRepositoryProvider.get()
    runBlocking { auth.register(name, email, "senha-forte-1") }
    NetworkStack.call(NetworkStack.outbox(email).last().getValue("link").jsonPrimitive.content, accept = "text/html")
    runBlocking {
        apiServiceProvider.get().submitOnboarding(OnboardingSubmitDto(focus = "organizar"))
        auth.signIn(email, "senha-forte-1")
    }
    return auth
}
