/*
 * Drives BankViewModel end to end against the network stack and an in-memory Room database. Each
 * test registers a fresh user and sets that user's plan on the backend. It then builds the view
 * model from real repositories and awaits its UI state and snackbar messages. A coroutine on the
 * view model's own scope collects the messages into a shared list, so awaitMessage polls the
 * latest one instead of suspending on the flow. The first test runs connect, import, re-sync,
 * keep-only-synced, refresh and disconnect in that order, and each step relies on rows the
 * previous one left. The second test checks the free plan's limit of zero banks.
 */
package app.bank

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthRepository
import app.config.MaintenanceMessageSource
import app.data.Repository
import app.dates.MonthViewModel
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.AccountStore
import app.finance.loader.CategoryRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.finance.loader.TransactionRepository
import app.finance2.Account
import app.finance2.AccountType
import app.journey.BankPlanViewModel
import app.money.Money
import app.provider.model.FinanceRepository
import app.sync.OpenFinanceSync
import app.testing.NetworkStack
import app.testing.awaitMain
import com.landevan.financas.data.local.ArxDatabase
import com.landevan.financas.data.remote.dto.BankPlanDto
import demo.DemoDataRepository
import java.time.Clock
import java.time.Duration
import java.time.ZoneOffset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.AppRuntimeState
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BankViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built with the app's migrations so the schema is the one the DAOs query. It is in memory, so
     * each test instance starts with no rows, and close() releases it after the test.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ArxDatabase::class.java).addMigrations(*ArxDatabase.MIGRATIONS).build()
    private val net = NetworkStack(context)
    /**
     * Wall clock in UTC, shared by every repository built below so they all agree on the current
     * time.
     */
    private val clock = TimeSource(Clock.systemUTC(), ZoneOffset.UTC)
    private val io = Dispatchers.IO
    /**
     * Kept as a field because the test also saves a manual account through it directly, besides
     * handing it to OpenFinanceSync.
     */
    private val accounts = AccountRepository(db.accountDao(), clock, io)
    /**
     * Every message the view model emits, in order. It is filled by the collector launched in
     * bankScreen and read by awaitMessage and by the re-sync count.
     */
    private val messages = mutableListOf<String>()

    @After fun close() = db.close()

    /** A signed-in user on [plan], and BankViewModel as the DI graph builds it (id 8). */
    private fun bankScreen(plan: String): BankViewModel {
        // A nanoTime-based address, so each run registers a new user and never meets an address
        // that is already registered.
        val email = "bia.${System.nanoTime()}@exemplo.com"
        runBlocking { AuthRepository(net.api, net.session, net.json).register("Bia", email, "senha-forte-1") }
        // Sets the plan for the just-registered e-mail before the view model exists, so its first
        // plan answer already carries it.
        NetworkStack.call("_standin/plan", """{"email":"$email","plan":"$plan"}""")
        val settings = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        val maintenance = MaintenanceMessageSource(settings)
        // OpenFinanceSync writes into the same db and the same accounts repository that the
        // assertions read, so the imported rows are visible to the test.
        val import = OpenFinanceSync(
            FinanceRepository(net.api, net.session, maintenance), AccountStore(db.bankConnectionDao(), clock, io), accounts,
            TransactionRepository(db, db.transactionDao(), db.accountDao(), clock, AppRuntimeState(), io),
            CreditCardRepositoryImpl(db.creditCardDao(), clock, io), CategoryRepository(db.categoryDao(), io), clock, AppRuntimeState(),
        )
        val vm = BankViewModel(net.api, import, DemoDataRepository(db.maintenanceDao(), io), maintenance, settings, context, net.dataStore)
        // Unconfined starts the collector at once on this thread, so no message emitted after this
        // line is missed.
        vm.viewModelScope.launch(Dispatchers.Unconfined) { vm.messageFlow.collect { messages += it } }
        // The plan the backend answered (bank/plan), not the default one the state starts with.
        awaitMain { vm.uiState.value.plan.takeIf { it != BankPlanDto() && it.plan == plan } }
        return vm
    }

    /**
     * Polls in steps of step until the last collected message equals text. An equal message that
     * has since been followed by another one no longer matches.
     */
    private fun awaitMessage(text: String, step: Duration = Duration.ofMillis(100)) = awaitMain(step) { messages.lastOrNull()?.takeIf { it == text } }

    @Test
    fun connectImportSyncAgainKeepOnlySyncedRefreshAndDisconnect() {
        val vm = bankScreen("plus")
        vm.connectOpenFinance()
        // A non-null connectToken is the only sign the token request finished, and onConnected is
        // called only after that.
        awaitMain { vm.uiState.value.connectToken }

        // The aggregator's widget reports the new item; the app links it and imports its data.
        val itemId = "item-${System.nanoTime()}"
        vm.onConnected(itemId)
        awaitMessage("12 transação(ões) importada(s)")
        val bank = awaitMain { vm.uiState.value.connections.singleOrNull() }
        // The !! fails the test at once if no connection row was stored under the item id.
        val stored = runBlocking { db.bankConnectionDao().findOne(itemId)!! }
        assertEquals(bank.institutionName, stored.institutionName)
        // The card's external id is the item id plus "-card", and its three invoices arrive with
        // the same import.
        val card = runBlocking { db.creditCardDao().findByExternalId("$itemId-card")!! }
        assertEquals(3, runBlocking { db.creditCardDao().getInvoices(card.id).size })
        // Snapshot helper: pairs the account names with the total transaction count, each read
        // once with first().
        fun stored() = runBlocking { db.accountDao().observeAll(true).first().map { it.name } to db.transactionDao().observeAll(null).first().size }
        assertEquals(listOf("Conta Corrente") to 12, stored())

        // A second import updates the same rows: it stores no transaction twice, and the account keeps
        // its connection's id and the card its invoices.
        vm.syncTransactions()
        // awaitMessage cannot prove this because the same text is already the last message. The
        // count must reach 2 to show the second import finished.
        awaitMain { messages.count { it == "12 transação(ões) importada(s)" }.takeIf { it == 2 } }
        assertEquals(listOf("Conta Corrente") to 12, stored())
        // There is still exactly one account, and it points to the stored connection's id, so the
        // re-import updated the row instead of adding a new one.
        assertEquals(listOf(stored.id), runBlocking { db.accountDao().observeAll(true).first().map { it.bankConnectionId } })
        assertEquals(3, runBlocking { db.creditCardDao().getInvoices(card.id).size })

        // A manual cash account beside the synced one. keepOnlySynced must remove it, which brings
        // the names back to the single synced account.
        runBlocking { accounts.save(Account(name = "Carteira", type = AccountType.CASH, currentBalance = Money(2_000))) }
        vm.keepOnlySynced()
        awaitMessage("Dados manuais apagados — só o sincronizado ficou")
        assertEquals(listOf("Conta Corrente") to 12, stored())

        vm.refreshAllAccounts()
        // A one-second polling step instead of the default 100 ms.
        awaitMessage("Saldo e extrato atualizados.", Duration.ofSeconds(1))

        vm.disconnect(itemId)
        awaitMessage("Banco desconectado")
        awaitMain { vm.uiState.value.connections.isEmpty().takeIf { it } }
        // After disconnect, the backend's item list is empty as well as the screen's list.
        assertEquals(emptyList<Any>(), runBlocking { net.api.getBankItems().items })
    }

    @Test
    fun theFreePlanStopsBeforeAskingForAToken() {
        val vm = bankScreen("free")
        vm.connectOpenFinance()
        awaitMessage("Limite de 0 banco(s) no plano Grátis. Desconecte um banco ou faça upgrade.")
        // On the free plan, connectOpenFinance stops with the limit message and never sets
        // connectToken.
        assertEquals(null, vm.uiState.value.connectToken)
        // The journey screen's view model (id 24) shows the same plan.
        val journey = BankPlanViewModel(object : Repository {}, MonthViewModel(clock), net.api)
        assertEquals(0 to false, awaitMain { journey.plan.value }.let { it.maxBanks to it.canConnectMore })
    }
}
