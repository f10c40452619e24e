/*
 * Drives MainActivity through Compose semantics the way a new user meets it: a refused sign-in, a
 * sign-up that reuses the typed credentials, e-mail confirmation, onboarding, the bottom tabs and
 * a deep link. startApp first resets process-wide state, namely the keystore, any pending
 * deep-link route and the backend's maintenance flag, so the activity opens on the login screen.
 * Each step waits for visible text, since screens change only after network replies.
 */
package app.ui2

import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.navigation.DeepLinks
import app.testing.NetworkStack
import com.landevan.financas.MainActivity
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.keystore.AndroidKeyStoreStandIn

/** The root layers of MainActivity as a new user meets them: a refused login, sign-up, the e-mail check and onboarding. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val email = "lia.${System.nanoTime()}@exemplo.com"

    private fun startApp() {
        AndroidKeyStoreStandIn.install()
        // Clears a route another test may have left, which would otherwise open on launch.
        DeepLinks.pendingRoute.value = null
        // Turns maintenance off on the backend so the app opens the login screen and not a
        // maintenance screen.
        NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /**
     * Polls for up to 20 s until at least one node shows the text.
     */
    private fun await(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signUpVerifyAndOnboardingReachTheTabsAndDeepLinksOpenTheirRoute() {
        startApp()
        await("Criar uma conta")
        // No account yet: "Entrar" is refused.
        rule.onNodeWithText("E-mail").performTextInput(email)
        rule.onNodeWithText("Senha").performTextInput("senha-forte-1")
        rule.onNodeWithText("Entrar").performClick()
        await("E-mail ou senha incorretos.")
        // The sign-up keeps the e-mail and password typed above.
        rule.onNodeWithText("Criar uma conta").performClick()
        rule.onNodeWithText("Nome").performTextInput("Lia")
        rule.onNodeWithText("Criar conta").performClick()
        await("Confirme seu e-mail")

        NetworkStack.call(NetworkStack.outbox(email).last().getValue("link").jsonPrimitive.content, accept = "text/html")
        // The link was opened first, so refreshing the session now leads to onboarding.
        rule.onNodeWithText("Já confirmei").performClick()
        await("Boas-vindas ao Nexuro")
        rule.onNodeWithText("Continuar").performClick()
        rule.onNodeWithText("Sair das dívidas").performClick()
        rule.onNodeWithText("Continuar").performClick()
        rule.onNodeWithText("Concluir").performClick()

        // The answers open the app.
        await("Dívidas")
        for (tab in listOf("Início", "Metas", "Relatórios", "Mais")) rule.onNodeWithText(tab).assertExists()
        rule.onNodeWithText("Início").assertIsSelected()

        DeepLinks.handleDeepLink(Uri.parse("nexuro://debts"))
        rule.waitForIdle()
        // "Dívidas" can appear in more than one node, so the selectable matcher picks the tab.
        rule.onNode(hasText("Dívidas") and isSelectable()).assertIsSelected()
    }
}
