/*
 * Checks that FinanceViewModel lists accounts and saves cards, then that CreditCardViewModel lists
 * the saved card with its next invoice. Messages are captured before the saves, so their order
 * follows the calls.
 */
package app.compose.actions

import android.app.Application
import app.cards.CreditCardViewModel
import app.testing.FinanceGraph
import app.testing.await
import app.testing.next
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinanceViewModelTest {
    private val g = FinanceGraph()

    @After fun close() = g.close()

    @Test
    fun accountsAndCardsAreListedAndACardIsSaved() = runBlocking {
        g.account("Nubank", 1_000)
        // A second account, passed through refreshAccount with true before the view model starts.
        // Both accounts still appear in the list.
        g.accounts.refreshAccount(g.account("Antiga", 0), true)
        val vm = g.vm(FinanceViewModel(g.accounts, g.cards, g.transactions, g.clock))
        assertEquals(listOf("Antiga", "Nubank"), vm.uiState.await { it.accounts.size == 2 }.accounts.map { it.name }.sorted())
        val messages = vm.messageChannel.next(3)
        // A blank name is refused with the first message and stores nothing.
        vm.saveCard(" ", null, null, 0, 20, 28)
        // The due day of 40 is stored as 28, while the closing day of 3 is kept as given, as the
        // assertion below checks.
        vm.saveCard("Roxinho", null, "NU", 500_000, 3, 40)
        val card = vm.uiState.await { it.cards.isNotEmpty() }.cards.single()
        assertEquals(listOf("Roxinho", "NU", 500_000L, 3, 28), listOf(card.name, card.institution, card.limit.cents, card.closingDay, card.dueDay))
        // Passing card.id updates the existing card, which gives the update message instead of
        // creating a second card.
        vm.saveCard("Roxinho Black", card.id, "NU", 800_000, 3, 10)
        assertEquals(listOf("Informe um nome", "Cartão criado", "Cartão atualizado"), messages.await())
        assertEquals("Roxinho Black", vm.uiState.await { it.cards.single().name != "Roxinho" }.cards.single().name)

        // The company cards screen lists the cards of the active organization, with their next invoice.
        val company = g.vm(CreditCardViewModel(g.cards, g.runtime))
        // No invoice was saved, so nextInvoice is null.
        assertEquals(listOf("Roxinho Black" to null), company.cardsState.await { it.isNotEmpty() }.map { it.card.name to it.nextInvoice })
        assertEquals(false, company.loadingState.await { !it })
    }
}
