package app.ui2

import android.app.Application
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.auth.SessionStore
import app.config.MaintenanceMessageSource
import app.download.UpdateChecker
import app.download.UpdateManager
import app.download.UpdatePreferences
import app.download.UpdateRepository
import app.download.UpdateViewModel
import app.confirmemail.ui.OnboardingViewModel
import app.navigation.DeepLinks
import app.prefs.NotificationPrefs
import app.prefs.OnboardingPrefs
import app.settings.SettingsViewModel
import app.testing.NetworkStack
import com.landevan.financas.data.remote.dto.OnboardingSubmitDto
import diagnostics.CrashlyticsProvider
import gate.GateViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppShellTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())
    private val email = "lia.${System.nanoTime()}@exemplo.com"

    /** ThemedContent over the stand-in; the view models the layers take from hiltViewModel() sit in the owner's store. */
    private fun startApp(session: SessionStore = net.session) {
        DeepLinks.pendingRoute.value = null
        val settings = OnboardingPrefs(net.dataStore)
        val root = SettingsViewModel(settings, CrashlyticsProvider(), NotificationPrefs(net.dataStore))
        val auth = OnboardingViewModel(AuthRepository(net.api, session, net.json), net.api, settings, NotificationPrefs(net.dataStore))
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore()
        }
        val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val update = UpdatePreferences(net.dataStore).let { prefs ->
            UpdateViewModel(UpdateChecker(UpdateRepository(net.updateApi), prefs), prefs, UpdateManager(ApplicationProvider.getApplicationContext(), net.updateClient, MaintenanceMessageSource(config)), MaintenanceMessageSource(config), config)
        }
        for (vm in listOf(root, GateViewModel(RemoteSettingsRepository(net.api, net.dataStore, net.json)), update)) {
            ViewModelProvider(owner.viewModelStore, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>) = vm as T
            })[vm.javaClass]
        }
        rule.setContent { CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { ThemedContent(auth, root) } }
    }

    private fun await(text: String) = rule.waitUntil(20_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun signUpVerifyAndOnboardingReachTheTabsAndDeepLinksOpenTheirRoute() {
        startApp()
        await("Criar uma conta")
        rule.onNodeWithText("Criar uma conta").performClick()
        rule.onNodeWithText("Nome").performTextInput("Lia")
        rule.onNodeWithText("E-mail").performTextInput(email)
        rule.onNodeWithText("Senha").performTextInput("senha-forte-1")
        rule.onNodeWithText("Criar conta").performClick()
        await("Confirme seu e-mail")

        NetworkStack.call(NetworkStack.outbox(email).last().getValue("link").jsonPrimitive.content, accept = "text/html")
        rule.onNodeWithText("Já confirmei").performClick()
        await("Boas-vindas ao Nexuro")
        rule.onNodeWithText("Continuar").performClick()
        rule.onNodeWithText("Sair das dívidas").performClick()
        rule.onNodeWithText("Continuar").performClick()
        rule.onNodeWithText("Concluir").performClick()

        // The answers end the session: the login screen again, first with a wrong password.
        await("Entrar")
        rule.onNodeWithText("E-mail").performTextInput(email)
        rule.onNodeWithText("Senha").performTextInput("senha-errada")
        rule.onNodeWithText("Entrar").performClick()
        await("E-mail ou senha incorretos.")
        rule.onNodeWithText("Senha").performTextClearance()
        rule.onNodeWithText("Senha").performTextInput("senha-forte-1")
        rule.onNodeWithText("Entrar").performClick()
        await("Dívidas")
        for (tab in listOf("Início", "Metas", "Relatórios", "Mais")) rule.onNodeWithText(tab).assertExists()
        rule.onNodeWithText("Início").assertIsSelected()

        DeepLinks.handleDeepLink(Uri.parse("nexuro://debts"))
        rule.waitForIdle()
        rule.onNodeWithText("Dívidas").assertIsSelected()
    }

    @Test
    fun restartWithTheStoredSessionOpensTheTabs() {
        val auth = AuthRepository(net.api, net.session, net.json)
        runBlocking { auth.register("Lia", email, "senha-forte-1") }
        NetworkStack.call(NetworkStack.outbox(email).last().getValue("link").jsonPrimitive.content, accept = "text/html")
        runBlocking { net.api.submitOnboarding(OnboardingSubmitDto(focus = "organizar")) }

        startApp(SessionStore(net.dataStore, net.securePrefs))
        await("Dívidas")
    }

    @Test
    fun maintenanceFullInTheAppConfigShowsTheMaintenanceScreen() {
        try {
            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":true,"mode":"full","message":"Voltamos às 18h."}}""")
            startApp()
            await("Quillo está em manutenção")
            rule.onNodeWithText("Voltamos às 18h.").assertExists()
        } finally {
            NetworkStack.call("_standin/config", """{"maintenance":{"enabled":false}}""")
        }
    }
}
