/*
 * Exercises the insight view models against a repository fed by seeded transactions. The test
 * waits for the list to publish a food insight and checks its title and formatted message. It then
 * checks the month-over-month message in the same group. Next it opens that insight in the detail
 * view model, dismisses it there, and sees it leave both the detail and the list, since both share
 * one repository. It ends by choosing an insight sensitivity through the preferences handler and
 * checking that it is stored.
 */
package app.insights

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.finance.InsightGroup
import app.finance.InsightSensitivity
import app.insight.InsightPreferences
import app.notifications.OptionSelectHandler
import app.notifications.PreferencesViewModel
import app.finance2.TransactionType
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.await
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsightViewModelsTest {
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    @Test
    fun insightsOfTheMonthAndDismissingOne() = runBlocking {
        val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val repository = g.insightRepository(config, net.dataStore)
        val account = g.account("Nubank", 1_000_000)
        val food = g.categoryId("Alimentação")
        // R$ 400, 300 and 200 on food from December to February (R$ 300 on average), R$ 500 in March.
        for (month in 12 downTo 10) g.tx(account, TransactionType.EXPENSE, 40_000 - (12 - month) * 10_000L, LocalDate.of(2024, 3, 5).minusMonths(month - 9L), "Mercado", food)
        // The loop gives 40_000 - 0 in December, 30_000 in January and 20_000 in February, an
        // average of 30_000. Against that, 50_000 is 66.7% higher, shown as 67%. Against
        // February's 20_000 it is 150% more, as the second message expects.
        g.tx(account, TransactionType.EXPENSE, 50_000, LocalDate.of(2024, 3, 5), "Mercado", food)

        val list = g.vm(InsightsListViewModel(repository))
        // The id is made of the insight type, the year-month and the category id, so it names this
        // month's food insight.
        val id = "HIGH_SPENDING_CATEGORY:2024-03:$food"
        // Polls until the insight appears in any section, then reads it from the ATTENTION group.
        val attention = list.uiState.await { state -> state.sections.any { s -> s.insights.any { it.id == id } } }
            .sections.first { it.group == InsightGroup.ATTENTION }.insights
        val insight = attention.first { it.id == id }
        assertEquals("Gasto alto em Alimentação", insight.title)
        // Brazilian currency formatting separates "R$" from the amount with a non-breaking space,
        // so it is replaced before comparing.
        assertEquals("Você já gastou R\$ 500,00 em Alimentação este mês — 67% acima da sua média.", insight.message.replace('\u00a0', ' '))
        // Compared with February, the month just before.
        assertEquals("Você já gastou R\$ 500,00 — 150% a mais que no mês passado.",
            attention.first { it.title == "Seus gastos subiram este mês" }.message.replace('\u00a0', ' '))

        // The detail view model reads the insight id from the SavedStateHandle under the "id" key.
        val detail = g.vm(InsightDetailViewModel(repository, config, SavedStateHandle(mapOf("id" to id))))
        assertEquals("Gasto alto em Alimentação", detail.insight.await { it != null }!!.title)
        assertEquals(true, detail.lumiEnabled.await())
        detail.dismiss()
        // After dismiss, the detail's insight becomes null, and the list then drops the same id.
        assertEquals(null, detail.insight.await { it == null })
        list.uiState.await { state -> state.sections.none { s -> s.insights.any { it.id == id } } }

        // The insight frequency chosen in the Lumi preferences is kept.
        val preferences = g.vm(PreferencesViewModel(InsightPreferences(net.dataStore)))
        // The handler is built with index 0 and the chosen sensitivity, and is invoked at once.
        OptionSelectHandler(0, preferences, InsightSensitivity.SENSITIVE)()
        assertEquals(InsightSensitivity.SENSITIVE, preferences.state.await { it == InsightSensitivity.SENSITIVE })
        // Makes Unit the result of runBlocking, so the test method returns Unit.
        Unit
    }
}
