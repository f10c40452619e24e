/*
 * Drives AssistantScreen end to end under Robolectric, with the assistant view model wired as the
 * app wires it, over a backend whose reachability each test can flip. The first test asks the same
 * question with the server up and then down, then clears the conversation. The second seeds
 * spending, sets a pending insight id and checks that the screen sends the explanation request by
 * itself.
 */
package app.assistant

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.assistant2.FallbackChatHandler
import app.assistant2.LocalChatHandler
import app.assistant2.RemoteChatHandler
import app.config.MaintenanceMessageSource
import app.finance.loader.ConversationRepository
import app.finance2.TransactionType
import app.navigation.DeepLinks
import app.planning.GoalPlanner
import app.remote.BankApi
import app.testing.FinanceGraph
import app.testing.waitForText
import app.testing.NetworkStack
import app.theme.ArxTheme
import app.tools.AppServices
import com.landevan.financas.BuildConfig
import java.io.IOException
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import settings.RemoteSettingsRepository

/**
 * The qualifiers give a 411 by 891 dp screen to lay out in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class AssistantScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)
    private val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
    /**
     * The interceptor built in assistant() reads this flag on each request, so setting it mid-test
     * takes effect for the next message.
     */
    private var serverDown = false

    @After fun close() = g.close()

    /** The assistant as the app's graph builds it, on a backend that a test can take down. */
    private fun assistant(): AssistantViewModel {
        // While serverDown is true, every request fails with IOException before it reaches the
        // network.
        val client = net.client.newBuilder().addInterceptor { chain -> if (serverDown) throw IOException("down") else chain.proceed(chain.request()) }.build()
        val api = Retrofit.Builder().baseUrl(BuildConfig.BACKEND_BASE_URL).client(client)
            .addConverterFactory(net.json.asConverterFactory("application/json".toMediaType())).build().create(BankApi::class.java)
        // FallbackChatHandler holds the remote handler first and the local one second; the
        // down-server case expects the locally computed answer.
        return g.vm(AssistantViewModel(
            g.context,
            AppServices(g.financialSummaryUseCase(), g.transactionLookup(), g.calendarSource(), g.categorySpendingUseCase(), GoalPlanner(g.goals), g.goals, g.clock),
            FallbackChatHandler(RemoteChatHandler(api, MaintenanceMessageSource(config)), LocalChatHandler(g.clock)),
            ConversationRepository(g.db.chatMessageDao(), Dispatchers.IO), g.insightRepository(config, net.dataStore), config, g.clock,
        ))
    }


    /**
     * Types into the one node that accepts text input, then taps the send button.
     */
    private fun ask(question: String) {
        rule.onNode(hasSetTextAction()).performTextInput(question)
        rule.onNodeWithContentDescription("Enviar").performClick()
    }

    @Test
    fun questionGetsTheServersReplyThenTheLocalAnswerAndClearingEmptiesTheHistory() {
        // A 34_000 expense dated today on a 100_000 account gives the local answer something to
        // compute from.
        runBlocking { g.tx(g.account("Nubank", 100_000), TransactionType.EXPENSE, 34_000, g.clock.today(), "Aluguel") }
        val vm = assistant()
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { AssistantScreen({}, vm) } }
        rule.onNodeWithText("Lumi").assertExists()
        // The suggestion text shows on an empty conversation; the test waits for it again after
        // clearing.
        rule.waitForText("Posso fazer uma compra hoje?", 15_000)
        // With nothing typed, the button records a voice note instead of sending.
        rule.onNodeWithContentDescription("Gravar áudio").assertExists()

        ask("Quanto posso gastar hoje?")
        // With the server reachable, the reply shown is the server's own text.
        rule.waitForText("Este servidor local não tem a Lumi online.", 15_000)
        serverDown = true
        ask("Quanto posso gastar hoje?")
        // Once the interceptor starts failing, the reply switches to the locally computed spending
        // answer.
        rule.waitForText("dá pra gastar cerca de", 15_000)

        rule.onNodeWithContentDescription("Limpar conversa").performClick()
        rule.onNodeWithText("Limpar conversa?").assertExists()
        // The first click opens a confirmation dialog; the conversation is emptied only after
        // "Limpar" is tapped there.
        rule.onNodeWithText("Limpar").performClick()
        rule.waitForText("Posso fazer uma compra hoje?", 15_000)
        rule.onNodeWithText("Quanto posso gastar hoje?").assertDoesNotExist()
    }

    @Test
    fun pendingInsightSendsItsExplanationByItself() {
        val id = runBlocking {
            val account = g.account("Nubank", 1_000_000)
            val food = g.categoryId("Alimentação")
            // month - 9 runs 3, 2, 1, so the 30_000 purchases land on 2023-12-05, 2024-01-05 and
            // 2024-02-05, before the 50_000 one in March.
            for (month in 12 downTo 10) g.tx(account, TransactionType.EXPENSE, 30_000, LocalDate.of(2024, 3, 5).minusMonths(month - 9L), "Mercado", food)
            g.tx(account, TransactionType.EXPENSE, 50_000, LocalDate.of(2024, 3, 5), "Mercado", food)
            "HIGH_SPENDING_CATEGORY:2024-03:$food"
        }
        // Set before the view model is built; the id names the March high-spending alert for that
        // category.
        DeepLinks.pendingInsight.value = id
        val vm = assistant()
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { AssistantScreen({}, vm) } }
        // Nothing is typed: the prompt quoting the alert appears by itself, followed by the
        // server's reply.
        rule.waitForText("Me explique de forma simples este alerta do meu app: \"Gasto alto em Alimentação.", 15_000)
        rule.waitForText("Este servidor local não tem a Lumi online.", 15_000)
    }
}
