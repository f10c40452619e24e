/*
 * Tests the repositories over an in-memory ArxDatabase built with every migration and the seed
 * callback, so the seeded categories exist. Each repository gets a fixed clock in UTC and
 * Dispatchers.IO. accounts and transactions are shared fields because transaction writes move
 * account balances; the other repositories are built inside their own tests. account() and tx()
 * build minimal domain rows on one fixed day.
 */
package app.finance.loader

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.dates.DateRange
import app.dates.TimeSource
import app.db.schema.CategorySeedMigration
import app.finance2.Account
import app.finance2.AccountSource
import app.finance2.AccountType
import app.finance2.Bill
import app.finance2.ChatMessage
import app.finance2.CreditCard
import app.finance2.Debt
import app.finance2.DebtInstallment
import app.finance2.DebtKind
import app.finance2.DebtStatus
import app.finance2.GoalPriority
import app.finance2.GoalRecord
import app.finance2.GoalStatus
import app.finance2.InstallmentStatus
import app.finance2.Invoice
import app.finance2.Transaction
import app.finance2.TransactionType
import app.money.Money
import com.landevan.financas.data.local.ArxDatabase
import demo.DemoDataRepository
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.AppRuntimeState

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoriesTest {
    /**
     * In-memory, so each test instance starts from an empty database, which close() discards.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Application>(), ArxDatabase::class.java)
        .addMigrations(*ArxDatabase.MIGRATIONS).addCallback(CategorySeedMigration).build()
    /**
     * Every time the repositories read from the clock is this one instant.
     */
    private val clock = TimeSource(Clock.fixed(Instant.parse("2024-03-10T12:00:00Z"), ZoneOffset.UTC), ZoneOffset.UTC)
    private val io = Dispatchers.IO
    private val accounts = AccountRepository(db.accountDao(), clock, io)
    /**
     * Takes the database and the account DAO as well as its own DAO; the balance changes checked
     * below go through this repository.
     */
    private val transactions = TransactionRepository(db, db.transactionDao(), db.accountDao(), clock, AppRuntimeState(), io)
    /**
     * The date every test transaction and the first installment use.
     */
    private val day = LocalDate.of(2024, 3, 5)

    @After fun close() = db.close()

    private fun account(name: String, cents: Long = 0) = Account(name = name, type = AccountType.CHECKING, currentBalance = Money(cents))

    /**
     * Builds a transaction with a fixed description, a competence month taken from day, MANUAL as
     * the default source and an optional externalId.
     */
    private fun tx(accountId: Long, type: TransactionType, cents: Long, source: AccountSource = AccountSource.MANUAL, ext: String? = null) =
        Transaction(accountId = accountId, type = type, amount = Money(cents), description = "Mercado", transactionDate = day,
            competenceMonth = YearMonth.from(day), source = source, externalId = ext)

    @Test
    fun accountIsCreatedEditedArchivedAndDeleted() = runBlocking {
        // save returns the id of the new row.
        val id = accounts.save(account("Nubank", 1000))
        // Saving a copy with the same id renames the account in place.
        accounts.save(accounts.getAccount(id)!!.copy(name = "Nubank PJ"))
        // Passing true archives the account: from then on it appears only when archived accounts
        // are requested.
        accounts.refreshAccount(id, true)
        assertEquals(emptyList<Account>(), accounts.observeAccounts(false).first())
        assertEquals(listOf("Nubank PJ" to true), accounts.observeAccounts(true).first().map { it.name to it.archived })
        // After delete, getAccount returns null.
        accounts.delete(id)
        assertNull(accounts.getAccount(id))
    }

    @Test
    fun transactionsMoveTheAccountBalance() = runBlocking {
        val id = accounts.save(account("Carteira", 10_000))
        val expense = transactions.insert(tx(id, TransactionType.EXPENSE, 2_500))
        transactions.insert(tx(id, TransactionType.INCOME, 1_000))
        transactions.insert(tx(id, TransactionType.TRANSFER, 500).copy(transferDirection = -1))
        // 10_000 − 2_500 expense + 1_000 income − 500 transfer out (direction −1) = 8_000.
        assertEquals(8_000L, accounts.getAccount(id)!!.currentBalance.cents)
        assertEquals(3, transactions.observeMonth(YearMonth.of(2024, 3)).first().size)
        // Deleting the expense reverses its effect: 8_000 + 2_500 = 10_500.
        transactions.delete(expense)
        assertEquals(10_500L, accounts.getAccount(id)!!.currentBalance.cents)
        // The range starts the day after every transaction, so it is empty.
        assertEquals(emptyList<Transaction>(), transactions.observeTransactions(DateRange(day.plusDays(1), day.plusDays(30))).first())
        // An import skips a transaction whose externalId is already stored.
        transactions.importTransactions(listOf(tx(id, TransactionType.EXPENSE, 100, ext = "a"), tx(id, TransactionType.EXPENSE, 100, ext = "a")))
        // Two transactions are left after the delete, plus the one import kept out of the
        // duplicate pair: 3.
        assertEquals(3, transactions.observeAll(null).first().size)
    }

    @Test
    fun debtIsStoredWithItsInstallments() = runBlocking {
        val debts = DebtRepository(db, db.debtDao(), clock, io)
        // Positional values: original 3000, outstanding 2000, 3 installments with 1 paid, 1000 per
        // installment, first due on day, due on the 5th of each month.
        val debt = Debt(0, "Carro", "Banco", DebtKind.LOAN, Money(3000), Money(2000), 3, 1, Money(1000), null, day, 5, null,
            DebtStatus.ON_TRACK, null, false, Instant.EPOCH, Instant.EPOCH)
        // Three monthly installments from day; only the first is PAID. Their debt id of 0 is left
        // for the insert to set.
        val installments = (1..3).map {
            DebtInstallment(0, 0, it, day.plusMonths(it - 1L), Money(1000), if (it == 1) InstallmentStatus.PAID else InstallmentStatus.PENDING, null, null, false)
        }
        val id = debts.insertDebtWithInstallments(debt, installments)
        assertEquals("Carro", debts.observeDebt(id).first()!!.name)
        assertEquals(listOf(1, 2, 3), debts.observeInstallments(id).first().map { it.number })
        // Without an id the stream yields only the unpaid installments, here numbers 2 and 3.
        assertEquals(listOf(2, 3), debts.observeInstallments().first().map { it.number })
        debts.delete(id)
        // Deleting the debt removes its installments too.
        assertEquals(emptyList<DebtInstallment>(), debts.observeInstallments(id).first())
    }

    @Test
    fun goalTotalFollowsItsContributions() = runBlocking {
        val goals = GoalRepository(db, db.goalDao(), db.goalContributionDao(), clock, io)
        // The 999 passed in does not survive: after the two contributions the saved amount is
        // 1_500 + 500 = 2_000.
        val id = goals.save(Bill(name = "Viagem", targetAmount = Money(10_000), savedAmount = Money(999), priority = GoalPriority.HIGH,
            status = GoalStatus.ACTIVE, icon = "plane"))
        goals.addContribution(GoalRecord(goalId = id, amount = Money(1_500), date = day))
        goals.addContribution(GoalRecord(goalId = id, amount = Money(500), date = day))
        assertEquals(2_000L, goals.getGoal(id)!!.savedAmount.cents)
        assertEquals(2, goals.observeContributions(id).first().size)
        goals.delete(id)
        assertEquals(emptyList<Bill>(), goals.observeGoals().first())
    }

    @Test
    fun cardInvoicesAreReadBackByCard() = runBlocking {
        val cards = CreditCardRepositoryImpl(db.creditCardDao(), clock, io)
        val cardId = cards.upsert(CreditCard(name = "Visa", limit = Money(500_000), closingDay = 3, dueDay = 10))
        val otherId = cards.upsert(CreditCard(name = "Master", limit = Money(1), closingDay = 1, dueDay = 8))
        // Creates invoices for months 1 and 2 on the first card and month 2 on the other, with
        // external ids of the form b, card id, month.
        for ((card, month) in listOf(cardId to 1, cardId to 2, otherId to 2)) {
            cards.saveInvoice(Invoice(0, card, YearMonth.of(2024, month), Money(100), LocalDate.of(2024, month, 10), Money(0), null, false, "b$card$month"))
        }
        // Only this card's invoices, newest month first.
        assertEquals(listOf(YearMonth.of(2024, 2), YearMonth.of(2024, 1)), cards.getBills(cardId).map { it.competenceMonth })
        // The cards come back sorted by name.
        assertEquals(listOf("Master", "Visa"), cards.observeCards().first().map { it.name })
        assertEquals(cardId, cards.findInvoiceByExternalId("b${cardId}1")!!.creditCardId)
    }

    @Test
    fun systemCategoryCannotBeDeleted() = runBlocking {
        val categories = CategoryRepository(db.categoryDao(), io)
        // The system category from the seed.
        val debts = categories.getDebtsCategory()!!
        // This delete leaves the system category in place, as the check below shows.
        categories.delete(debts.id)
        // A copy with id 0 is inserted as a new, non-system category.
        val saved = categories.save(debts.copy(id = 0, name = "Pets", isSystem = false))
        // A non-system category is deleted normally.
        categories.delete(saved)
        assertEquals("Dívidas", categories.getById(debts.id)?.name)
        assertNull(categories.getById(saved))
    }

    @Test
    fun chatMessagesAreStoredEditedAndCleared() = runBlocking {
        val chat = ConversationRepository(db.chatMessageDao(), io)
        // insert returns the stored message with its id, which the next replace targets.
        val sent = chat.insert(ChatMessage(text = "...", fromUser = true, timestamp = Instant.EPOCH, fromVoice = true))
        chat.insert(ChatMessage(text = "Oi!", fromUser = false, timestamp = Instant.EPOCH.plusSeconds(1)))
        // Replaces the placeholder text and keeps the message in its place.
        chat.replacePendingText(sent.id, "Quanto gastei?")
        assertEquals(listOf("Quanto gastei?", "Oi!"), chat.messages().first().map { it.text })
        chat.clear()
        assertEquals(emptyList<ChatMessage>(), chat.messages().first())
    }

    @Test
    fun manualDataWipeKeepsOpenFinanceRows() = runBlocking {
        val manual = accounts.save(account("Carteira"))
        // Linked to a bank connection and an external account.
        val linked = accounts.save(account("Itaú").copy(bankConnectionId = 7, externalAccountId = "itau-1"))
        transactions.insert(tx(manual, TransactionType.EXPENSE, 100))
        transactions.insert(tx(linked, TransactionType.EXPENSE, 200, AccountSource.OPEN_FINANCE, "of-1"))
        // Removes the manual account and its transaction, and keeps the linked account with its
        // OPEN_FINANCE transaction.
        DemoDataRepository(db.maintenanceDao(), io).clearManualData()
        assertEquals(listOf("Itaú"), accounts.observeAccounts(true).first().map { it.name })
        assertEquals(listOf("of-1"), transactions.observeAll(null).first().map { it.externalId })
    }
}
