/*
 * Covers several settings screens, each composed through show with its view models in a
 * ViewModelStoreOwner and backed by the NetworkStack's data store. One test turns off a
 * notification category, and a NotificationHistory gate built separately on the same store refuses
 * that type. Another test counts insights before and after the user picks fewer insights. A third
 * test drives appearance, privacy and about through one composition switched by a state. The last
 * sends a problem report and finds it in the backend's received feedback.
 */
package app.notifications

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.feedback.FeedbackQueue
import app.feedback.FeedbackSyncer
import app.finance.InsightSensitivity
import app.finance2.TransactionType
import app.insight.InsightPreferences
import app.notification.NotificationHistory
import app.notification.NotificationHistoryHolder
import app.finance2.NotificationType
import app.parcel.IntelligenceScreen
import app.parcel.SettingsScreens
import app.plans.PlanSelector
import app.prefs.OnboardingPrefs
import app.prefs.PrivacyPrefs
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.await
import app.testing.viewModelOwner
import app.testing.waitForText
import app.testing.waitRunningMain
import app.theme.ArxTheme
import com.landevan.financas.BuildConfig
import feedback.FeedbackSheetContent
import feedback.FeedbackViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.FeedbackType
import notifications.NotificationsScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SettingsScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    /**
     * setContent may be called only once per test, so later screens in a test are swapped through
     * state inside content.
     */
    private fun show(vararg vms: androidx.lifecycle.ViewModel, content: @androidx.compose.runtime.Composable () -> Unit) = rule.setContent {
        CompositionLocalProvider(LocalViewModelStoreOwner provides viewModelOwner(*vms)) { ArxTheme.ArxThemeContent(darkTheme = false, content = content) }
    }

    @Test
    fun aCategorySwitchedOffIsRefusedByTheNotificationGate() = runBlocking {
        val vm = g.vm(NotificationSettingsViewModel(NotificationHistoryHolder(net.dataStore)))
        show(vm) { NotificationsScreen(onBack = {}) }
        rule.waitForText("Dívidas")
        // The first toggle is expected to be the debts category, as the wait on "DEBTS" shows.
        rule.onAllNodes(isToggleable()).onFirst().performClick()
        rule.waitRunningMain { vm.state.value?.enabledCategories?.contains("DEBTS") == false }
        // A new gate reading the same data store sees the stored categories, so debt alerts are
        // refused while goal alerts still pass.
        val gate = NotificationHistory(net.dataStore, g.clock)
        assertEquals(false, gate.shouldNotify(NotificationType.DEBT_DUE, "Parcela", "vence amanhã"))
        assertEquals(true, gate.shouldNotify(NotificationType.GOAL_PROGRESS, "Meta", "quase lá"))
    }

    @Test
    fun aLowerInsightFrequencyGivesFewerInsightsOnTheSameData() = runBlocking {
        val repository = g.insightRepository(RemoteSettingsRepository(net.api, net.dataStore, net.json), net.dataStore)
        val account = g.account("Nubank", 1_000_000)
        val food = g.categoryId("Alimentação")
        // Months 1 to 3 back from 5 March 2024 give 30_000 in February, January and December.
        // March's 40_000 is about 33% above that average.
        for (month in 1L..3L) g.tx(account, TransactionType.EXPENSE, 30_000, LocalDate.of(2024, 3, 5).minusMonths(month), "Mercado", food)
        g.tx(account, TransactionType.EXPENSE, 40_000, LocalDate.of(2024, 3, 5), "Mercado", food)
        // The count under the stored default sensitivity, taken before any change.
        val balanced = repository.insights.await().size
        show(g.vm(PreferencesViewModel(InsightPreferences(net.dataStore)))) { IntelligenceScreen(onBack = {}) }
        // Both matchers are needed to pick the clickable option rather than any other text
        // containing those words.
        rule.onNode(hasText("Menos insights") and hasClickAction()).performClick()
        rule.waitRunningMain { runBlocking { InsightPreferences(net.dataStore).frequencyFlow.first() } == InsightSensitivity.CONSERVATIVE }
        // The same repository reads the new conservative setting and must now yield fewer insights
        // from unchanged data.
        assertTrue(repository.insights.await().size < balanced)
    }

    @Test
    fun darkThemePrivacySwitchesAndAbout() {
        // 0 shows appearance, 1 privacy and anything else about. Changing it recomposes the single
        // content.
        val screen = mutableStateOf(0)
        show(g.vm(ThemeViewModel(OnboardingPrefs(net.dataStore))), g.vm(PrivacyViewModel(PrivacyPrefs(net.dataStore)))) {
            when (screen.value) {
                0 -> SettingsScreens.AppearanceScreen(onBack = {})
                1 -> PrivacyScreen(onBack = {})
                else -> SettingsScreens.AboutScreen(onBack = {})
            }
        }
        rule.onNode(hasText("Escuro") and hasClickAction()).performClick()
        // The running theme (ThemedContent) reads this setting: "dark" forces the dark theme.
        rule.waitRunningMain { runBlocking { OnboardingPrefs(net.dataStore).currentTheme.first() } == "dark" }

        screen.value = 1
        rule.waitForText("Esconder valores no widget")
        // One click each is expected to turn the widget-hiding switch on and the crash-reporting
        // switch off, as the wait below checks.
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onAllNodes(isToggleable())[1].performClick()
        val privacy = PrivacyPrefs(net.dataStore)
        rule.waitRunningMain { runBlocking { privacy.hideWidgetFlow.first() && !privacy.crashFlow.first() } }

        screen.value = 2
        rule.waitForText("Sobre o Finlar")
        // The about screen shows the version name with the version code in parentheses.
        rule.onNodeWithText("${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})").assertExists()
    }

    @Test
    fun helpOpensTheProblemSheetWhichRefusesAnEmptyMessageAndSendsTheFeedback() {
        // While type is null, the help screen is shown. Choosing an option sets type and switches
        // to the feedback sheet for it.
        val type = mutableStateOf<FeedbackType?>(null)
        var done = false
        val vm = g.vm(FeedbackViewModel(FeedbackSyncer(net.api, FeedbackQueue(g.context, net.json), g.context), PrivacyPrefs(net.dataStore)))
        show(vm) {
            val chosen = type.value
            if (chosen == null) PlanSelector(onBack = {}, onNavigateToCompare = { type.value = it })
            else FeedbackSheetContent(chosen, onDone = { done = true })
        }
        rule.onNodeWithText("Reportar problema").performClick()
        rule.waitForText("Mensagem")
        // Send stays disabled while the message is empty.
        rule.onNode(hasText("Enviar") and hasClickAction()).assertIsNotEnabled()
        // The nanoTime suffix makes the message unique, so it can be matched in the backend's
        // list.
        val message = "O gráfico some ${System.nanoTime()}"
        rule.onNode(hasText("Mensagem") and hasClickAction()).performTextInput(message)
        rule.onNode(hasText("Enviar") and hasClickAction()).performClick()
        rule.waitRunningMain(20_000) { done }
        // The backend's feedback list is parsed, and single throws unless exactly one entry
        // carries this message.
        val received = (Json.parseToJsonElement(NetworkStack.call("_standin/feedback")) as JsonArray).map { it.jsonObject }
            .single { it["message"]?.jsonPrimitive?.content == message }
        // Choosing "Reportar problema" must send the feedback with type PROBLEM.
        assertEquals("PROBLEM", received.getValue("type").jsonPrimitive.content)
    }
}
