/*
 * Checks that AssistantViewModel falls back to the local answer when its chat backend refuses
 * connections. Settings still use the working API; only the remote chat handler points at an
 * unreachable address, and the reply text is compared exactly.
 */
package app.assistant

import android.app.Application
import app.assistant2.FallbackChatHandler
import app.assistant2.LocalChatHandler
import app.assistant2.RemoteChatHandler
import app.config.MaintenanceMessageSource
import app.finance.loader.ConversationRepository
import app.finance2.TransactionType
import app.planning.GoalPlanner
import app.remote.BankApi
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.await
import app.tools.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssistantViewModelTest {
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    @Test
    fun localAnswerWhenTheServerIsUnavailable() = runBlocking {
        // A backend nobody listens on.
        val down = Retrofit.Builder().baseUrl("http://127.0.0.1:1/").client(net.client)
            .addConverterFactory(net.json.asConverterFactory("application/json".toMediaType())).build().create(BankApi::class.java)
        val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val account = g.account("Nubank", 100_000)
        // Spending 34_000 from a 100_000 balance leaves the 66_000 cents free that the answer
        // quotes.
        g.tx(account, TransactionType.EXPENSE, 34_000, g.clock.today(), "Aluguel")
        val conversation = ConversationRepository(g.db.chatMessageDao(), Dispatchers.IO)
        // Built with the same arguments as in the screen test; only the remote handler's API
        // differs.
        val vm = g.vm(AssistantViewModel(
            g.context,
            AppServices(g.financialSummaryUseCase(), g.transactionLookup(), g.calendarSource(), g.categorySpendingUseCase(), GoalPlanner(g.goals), g.goals, g.clock),
            FallbackChatHandler(RemoteChatHandler(down, MaintenanceMessageSource(config)), LocalChatHandler(g.clock)),
            conversation, g.insightRepository(config, net.dataStore), config, g.clock,
        ))
        vm.sendMessage("Quanto posso gastar hoje?")
        // Waits until both the question and the reply are present and loading has finished, so the
        // reply is final.
        val messages = vm.uiState.await { it.messages.size == 2 && !it.isLoading }.messages
        // The daily figure is free cents over days left: 66_000 / 22 = 3_000, shown as R$ 30,00.
        // The no-break spaces from currency formatting are swapped for plain ones before
        // comparing.
        assertEquals("Quanto posso gastar hoje?", messages[0].text)
        // R$ 660,00 free on 10 March: 22 days left, counting today.
        assertEquals("Considerando o que ainda tá livre (R$ 660,00) e os 22 dias que faltam no mês, dá pra gastar cerca de R$ 30,00 por dia sem comprometer o resto.",
            messages[1].text.replace('\u00a0', ' '))
    }
}
