/*
 * Renders CompanyCardsScreen with Compose under Robolectric at a fixed phone-size window and
 * checks that cards are listed per organization. The test registers a user and adds a second
 * organization on the backend. It stores one card with an invoice for the user's own organization
 * and another card for the added one. It then builds the organization and card view models over
 * the same FinanceGraph. At first only the own organization's card is listed; tapping the other
 * organization's name must swap the list to that organization's card.
 */
package app.cards

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.finance2.CreditCard
import app.finance2.Invoice
import app.money.Money
import app.testing.FinanceGraph
import app.testing.waitForText
import app.testing.waitRunningMain
import app.testing.NetworkStack
import app.theme.ArxTheme
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class CompanyCardsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Repositories over one test database, closed after each test.
     */
    private val g = FinanceGraph()
    private val net = NetworkStack(ApplicationProvider.getApplicationContext())

    @After fun close() = g.close()


    @Test
    fun cardsOfTwoOrganizationsFromTheBackendAreListed() {
        val email = "duda.${System.nanoTime()}@exemplo.com"
        runBlocking { AuthRepository(net.api, net.session, net.json).register("Duda", email, "senha-forte-1") }
        NetworkStack.call("_standin/organization", """{"email":"$email","id":"org_loja","legalName":"Loja Azul Ltda"}""")
        // The user's own organization, taken as the first one the backend lists.
        val own = runBlocking { net.api.getOrganizations() }.first().id
        runBlocking {
            val frota = g.cards.upsert(CreditCard(name = "Frota", limit = Money(500_000), closingDay = 5, dueDay = 12, organizationId = own))
            // An invoice of Money(30_000) for March 2024, due 12 March. It becomes the card's next
            // invoice, drawn as R$ 300,00 due 12/03.
            g.cards.saveInvoice(Invoice(0, frota, YearMonth.of(2024, 3), Money(30_000), LocalDate.of(2024, 3, 12), Money(0), null, false, null))
            g.cards.upsert(CreditCard(name = "Compras", limit = Money(100_000), closingDay = 1, dueDay = 8, organizationId = "org_loja"))
        }
        val organizations = g.vm(OrganizationViewModel(net.api, g.runtime))
        val cards = g.vm(CreditCardViewModel(g.cards, g.runtime))
        rule.setContent { ArxTheme.ArxThemeContent(darkTheme = false) { CompanyCardsScreen({}, cards, organizations) } }

        // Waits for the next invoice to load, because the invoice line checked below is built from
        // it.
        rule.waitRunningMain { cards.cardsState.value.any { it.nextInvoice != null } }
        rule.onNodeWithText("Frota").assertExists()
        rule.onNodeWithText("Próxima fatura R$\u00A0300,00 • vence 12/03").assertExists()
        rule.waitForText("Loja Azul Ltda")
        // Selecting the other organization makes its card appear and removes the first one from
        // the list.
        rule.onNodeWithText("Loja Azul Ltda").performClick()
        rule.waitRunningMain { cards.cardsState.value.any { it.card.name == "Compras" } }
        rule.onNodeWithText("Compras").assertExists()
        rule.onNodeWithText("Frota").assertDoesNotExist()
    }
}
