/*
 * Imports the bank aggregator's data in one run. sync checks the provider session and reads the
 * stored categories once. It then walks each provider connection: it upserts the connection
 * through saveConnection, then its credit cards through saveCreditCard along with their invoices,
 * then its accounts through saveAccount along with the last 180 days of transactions. Connections,
 * accounts, cards and invoices are each matched by external id, so a second run updates those rows
 * instead of adding copies. The constructor stores its collaborators in Any? fields, and every
 * method casts them back before use. The result counts the connections, accounts and transactions
 * processed.
 */
package app.sync

import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.AccountStore
import app.finance.loader.CategoryRepository
import app.finance.loader.TransactionRepository
import app.finance2.Account
import app.finance2.AccountSource
import app.finance2.AccountType
import app.finance2.BankConnection
import app.finance2.Category
import app.finance2.ConnectionStatus
import app.finance2.CreditCard
import app.finance2.Invoice
import app.finance2.ReconciliationStatus
import app.finance2.Recurrence
import app.finance2.Transaction
import app.finance2.TransactionType
import app.home.SyncResult
import app.money.Money
import app.provider.model.ProviderAccount
import app.provider.model.ProviderConnection
import app.provider.model.ProviderCreditCard
import app.text.normalizeName
import java.time.YearMonth
import kotlinx.coroutines.flow.first
import app.finance.loader.CreditCardRepositoryImpl as CreditCardRepository
import app.provider.model.FinanceRepository as BankDataProvider
import runtime.AppRuntimeState as OrganizationContext

/**
 * The Open Finance import (DataSyncTask kind 2): brings the connections, accounts, cards, invoices
 * and transactions the bank aggregator holds into the database.
 */
class OpenFinanceSync {
    /**
     * Each field is set once in the constructor. owner holds the provider, repository the
     * connection store, tail the account repository, head the transaction repository, state the
     * card repository, aux the category repository, context the clock and cache the organization
     * state.
     */
    val owner: Any?
    val repository: Any?
    val tail: Any?
    val head: Any?
    val state: Any?
    val aux: Any?
    val context: Any?
    val cache: Any?
    val kind: Int

    /**
     * Each typed parameter goes into the Any? field that the methods later cast it back from, so
     * this mapping must stay in step with those casts.
     */
    constructor(bankDataProvider: BankDataProvider, bankConnectionRepository: AccountStore, accountRepository: AccountRepository, transactionRepository: TransactionRepository, creditCardRepository: CreditCardRepository, categoryRepository: CategoryRepository, clock: TimeSource, organizationContext: OrganizationContext) {
        this.kind = 2
        this.owner = bankDataProvider
        this.repository = bankConnectionRepository
        this.tail = accountRepository
        this.head = transactionRepository
        this.state = creditCardRepository
        this.aux = categoryRepository
        this.context = clock
        this.cache = organizationContext
    }

    /**
     * Kind 2 only. Nothing is stored when the provider is unavailable. Categories are read once,
     * so ones added during the sync are not matched. Each connection is saved before its cards and
     * accounts, which need its id.
     */
    suspend fun sync(): SyncResult {
        val provider = owner as BankDataProvider
        // An invalid session ends the run before any read, and all three counts are reported as
        // zero.
        if (!provider.isSessionValid()) {
            return SyncResult(0, 0, 0)
        }
        // first() suspends until the flow emits, then keeps that one list as the snapshot used for
        // every transaction below.
        val categories = (aux as CategoryRepository).observeAll().first()
        // Every connection returned here counts toward the first figure of the result, even one
        // with no accounts.
        val connections = provider.loadBanks()
        var accountCount = 0
        var transactionCount = 0
        for (providerConnection in connections) {
            // The stored row id returned here, not the provider id, is what saveAccount writes as
            // each account's bankConnectionId.
            val connectionId = saveConnection(providerConnection)
            // Accounts are fetched now but saved only after all of this connection's cards and
            // invoices.
            val accounts = provider.loadAccounts(providerConnection.id)
            for (providerCard in provider.loadCreditCards(providerConnection.id)) {
                // cardId is the stored id from the upsert, and it becomes the owner of each
                // invoice below.
                val cardId = saveCreditCard(providerCard)
                // Bills are looked up by the card's external id, not by its stored id.
                for (providerInvoice in provider.loadBills(providerCard.externalId)) {
                    val creditCardRepository = state as CreditCardRepository
                    // Invoices are matched by external id. Stored id, paid amount and paid time
                    // carry over, so a re-sync keeps the payment; the month comes from the due
                    // date.
                    val existing = creditCardRepository.findInvoiceByExternalId(providerInvoice.externalId)
                    val invoice = Invoice(
                        existing?.id ?: 0L,
                        cardId,
                        YearMonth.from(providerInvoice.dueDate),
                        providerInvoice.total,
                        providerInvoice.dueDate,
                        existing?.paidAmount ?: Money(0L),
                        existing?.paidAt,
                        false,
                        providerInvoice.externalId,
                    )
                    creditCardRepository.saveInvoice(invoice)
                }
            }
            for (providerAccount in accounts) {
                // An account is counted once it is saved, whether or not it has any transactions.
                val accountId = saveAccount(providerAccount, connectionId)
                accountCount++
                val since = (context as TimeSource).today().minusDays(180L)
                val providerTransactions = provider.loadTransactions(providerAccount.externalId, since)
                // Every provider transaction becomes a new Transaction with stored id 0, tagged
                // OPEN_FINANCE and UNMATCHED. No stored row is looked up here, so the external id
                // is the only key carried for recognising it later.
                val transactions = providerTransactions.map { providerTransaction ->
                    val date = providerTransaction.date
                    val description = providerTransaction.description
                    val isIncome = providerTransaction.isCredit
                    // isCredit alone decides the type. The amount is passed as given, so its sign
                    // is whatever the provider sends.
                    val type = if (isIncome) TransactionType.INCOME else TransactionType.EXPENSE
                    val amount = providerTransaction.amount
                    val categoryName = providerTransaction.providerCategory
                    // A category matches by normalized name; ties are settled by the single default one
                    val category: Category? = if (categoryName != null && !categoryName.isBlank()) {
                        // A name made only of combining marks normalizes to an empty key, which
                        // then matches nothing.
                        val key = normalizeName(categoryName)
                        if (key.length != 0) {
                            // Example: stored categories "Mercado" and "mercado " both give the
                            // key "mercado", so a provider category "MERCADO" collects both here.
                            val sameName = categories.filter { normalizeName(it.name) == key }
                            if (sameName.size == 1) {
                                sameName.single()
                            } else {
                                // With two same-name categories of which exactly one is isSystem,
                                // that one is chosen. With two system ones, or with no name match
                                // at all (empty list), the transaction gets no category.
                                val defaults = sameName.filter { it.isSystem }
                                if (defaults.size == 1) {
                                    defaults.single()
                                } else {
                                    null
                                }
                            }
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val categoryId = category?.id
                    val month = YearMonth.from(date)
                    val postedAt = providerTransaction.postedAt
                    // Transactions without a provider id get a fingerprint built from their content
                    val externalId = providerTransaction.externalId
                        ?: "fp:${providerTransaction.accountExternalId}:$date:${providerTransaction.amount}:$isIncome:${description.take(40)}"
                    // The raw provider category is kept next to the matched category id, which is
                    // null when nothing matched.
                    Transaction(
                        0L, accountId, type, amount, description, null, categoryId, date, month, postedAt,
                        AccountSource.OPEN_FINANCE, ReconciliationStatus.UNMATCHED, externalId, null, null, providerTransaction.providerCategory,
                        Recurrence.NONE, emptyList(), false,
                    )
                }
                (head as TransactionRepository).importTransactions(transactions)
                // Counts transactions handed to insertAll, not rows newly stored.
                transactionCount += transactions.size
            }
        }
        // connections.size counts every connection returned, while accountCount counts only the
        // accounts saved.
        return SyncResult(connections.size, accountCount, transactionCount)
    }

    /**
     * A new account gets its type from the provider string, unknown ones becoming OTHER. An
     * existing account keeps its type, while name, balance, connection, external id and
     * update time are always overwritten.
     */
    suspend fun saveAccount(providerAccount: ProviderAccount, connectionId: Long): Long {
        // The lookup is by external id alone; it is not limited to the given connection.
        val accountRepository = tail as AccountRepository
        var account = accountRepository.findByExternalId(providerAccount.externalId)
        // Only the creation path reads the provider type string. Matching is exact and
        // case-sensitive, so "checking_account" becomes OTHER.
        if (account == null) {
            val type = when (providerAccount.type) {
                "CHECKING_ACCOUNT" -> AccountType.CHECKING
                "SAVINGS_ACCOUNT" -> AccountType.SAVINGS
                else -> AccountType.OTHER
            }
            // The Account fields not named here take their declared defaults, and the copy below
            // then fills in the sync fields.
            account = Account(name = providerAccount.name, type = type, currentBalance = providerAccount.balance)
        }
        // copy keeps an existing account's id and type, so save writes back to that same row.
        val updated = account.copy(
            name = providerAccount.name,
            currentBalance = providerAccount.balance,
            bankConnectionId = connectionId,
            externalAccountId = providerAccount.externalId,
            lastSyncAt = (context as TimeSource).nowInstant(),
        )
        // The id that save returns is what sync uses as the account id of every transaction it
        // imports.
        return accountRepository.save(updated)
    }

    /**
     * New connections start PENDING in the current organization. Status is recomputed on every
     * sync: OUTDATED counts as ERROR, unknown values as PENDING.
     */
    suspend fun saveConnection(providerConnection: ProviderConnection): Long {
        val connectionRepository = repository as AccountStore
        // Connections are matched on the provider's connection id, which a new row also stores as
        // its external id.
        var connection = connectionRepository.findByExternalId(providerConnection.id)
        if (connection == null) {
            // Only a new connection reads the active organization, as it is at sync time; an
            // existing connection keeps its own organization.
            val organizationId = (cache as OrganizationContext).activeOrganizationId.value
            // The provider's institution name is used when present; otherwise a fixed fallback
            // label is used.
            connection = BankConnection(0L, "malvo", providerConnection.id, providerConnection.institutionName ?: "Banco conectado", ConnectionStatus.PENDING, null, organizationId)
        }
        // Matching is exact. For example, "UPDATED" gives CONNECTED, while "updated" or any value
        // not listed falls to else and gives PENDING.
        val status = when (providerConnection.status) {
            "ERROR" -> ConnectionStatus.ERROR
            "LOGIN_ERROR" -> ConnectionStatus.LOGIN_ERROR
            "UPDATED" -> ConnectionStatus.CONNECTED
            "OUTDATED" -> ConnectionStatus.ERROR
            "WAITING_USER_ACTION" -> ConnectionStatus.PENDING
            "WAITING_USER_INPUT" -> ConnectionStatus.PENDING
            "UPDATING" -> ConnectionStatus.PENDING
            else -> ConnectionStatus.PENDING
        }
        val now = (context as TimeSource).nowInstant()
        // A null institution name from the provider keeps the stored name instead of erasing it.
        val updated = connection.copy(institutionName = providerConnection.institutionName ?: connection.institutionName, status = status, lastSyncAt = now)
        // The id that upsert returns is passed on by sync to saveAccount.
        return connectionRepository.upsert(updated)
    }

    /**
     * Upserts the card matched by external id. Name and institution always come from the provider,
     * while the stored id, the linked account and the organization carry over from an existing
     * card.
     */
    suspend fun saveCreditCard(providerCard: ProviderCreditCard): Long {
        val creditCardRepository = state as CreditCardRepository
        val existing = creditCardRepository.findByExternalId(providerCard.externalId)
        val id = existing?.id ?: 0L
        // Provider values win; missing ones fall back to the stored card, then to a zero limit and
        // day 1. availableLimit may stay null.
        val limit = providerCard.limit ?: existing?.limit ?: Money(0L)
        val availableLimit = providerCard.availableLimit ?: existing?.availableLimit
        // Example: a provider card with a null closingDay over a stored card with 10 keeps 10;
        // with no stored card, it becomes 1.
        val closingDay = providerCard.closingDay ?: existing?.closingDay ?: 1
        val dueDay = providerCard.dueDay ?: existing?.dueDay ?: 1
        // A new card takes the organization that is active now; a stored card never changes
        // organization here.
        val organizationId = existing?.organizationId ?: (cache as OrganizationContext).activeOrganizationId.value
        val card = CreditCard(id, providerCard.name, providerCard.institutionName, limit, availableLimit, closingDay, dueDay, existing?.accountId, false, providerCard.externalId, organizationId)
        return creditCardRepository.upsert(card)
    }
}
