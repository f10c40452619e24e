/*
 * Fetches bank connections, accounts, credit cards, bills and transactions through BankApi and
 * maps them into provider models with amounts held as Money in cents. Every load method first
 * calls isSessionValid and returns an empty list when it fails. Accounts and cards come from the
 * same per-item getBankItemAccounts call: entries of type "CREDIT" become cards, and all others
 * become accounts.
 */
package app.provider.model

import app.auth.SessionStore
import app.config.MaintenanceMessageSource
import app.money.Money
import app.remote.BankApi
import app.util.DateParser
import java.time.LocalDate

class FinanceRepository(
    private val api: BankApi,
    private val session: SessionStore,
    private val onlineAccess: MaintenanceMessageSource
) {

    /**
     * Checks the maintenance message first, so the token is not read while a message is present;
     * the session is valid only when there is no message and a token is stored.
     */
    suspend fun isSessionValid(): Boolean {
        val message = onlineAccess.getMaintenanceMessage()
        if (message != null) return false
        return session.getToken() != null
    }

    suspend fun loadBanks(): List<ProviderConnection> {
        if (!isSessionValid()) return emptyList()
        val response = api.getBankItems()
        // Missing connector names and statuses fall back to fixed strings. The update time stays
        // null when absent rather than being parsed.
        return response.items.map { item ->
            ProviderConnection(
                id = item.itemId,
                institutionName = item.connectorName ?: "Banco conectado",
                status = item.status ?: "UNKNOWN",
                lastUpdatedAt = item.updatedAt?.let { DateParser.parseInstant(it) }
            )
        }
    }

    suspend fun loadAccounts(bankId: String?): List<ProviderAccount> {
        if (!isSessionValid()) return emptyList()
        // A null bankId loads every item from getBankItems. Otherwise only the given id is used,
        // and it is not checked against that list.
        val itemIds = if (bankId != null) {
            listOf(bankId)
        } else {
            api.getBankItems().items.map { it.itemId }
        }

        val allAccounts = mutableListOf<ProviderAccount>()
        for (id in itemIds) {
            // The session is checked again before each item. If it becomes invalid midway, the
            // remaining items are skipped, but accounts already gathered are still returned.
            if (!isSessionValid()) continue
            val response = api.getBankItemAccounts(id)
            // Balances are rounded half-up to two decimals and then shifted to cents, so 12.345
            // becomes 12.35 and then 1235.
            val accounts = response.results
                .filter { account -> account.type != "CREDIT" }
                .map { account ->
                    val cents = java.math.BigDecimal.valueOf(account.balance)
                        .setScale(2, java.math.RoundingMode.HALF_UP)
                        .movePointRight(2)
                        .toLong()
                    // The subtype is preferred over the raw type, and the currency defaults to
                    // "BRL" when absent.
                    ProviderAccount(
                        externalId = account.id,
                        name = account.name,
                        type = account.subtype ?: account.type,
                        balance = Money(cents),
                        currency = account.currencyCode ?: "BRL"
                    )
                }
            allAccounts += accounts
        }

        return allAccounts
    }

    suspend fun loadCreditCards(bankId: String?): List<ProviderCreditCard> {
        if (!isSessionValid()) return emptyList()
        // Items are selected the same way as in loadAccounts. A null bankId means every connected
        // item.
        val itemIds = if (bankId != null) listOf(bankId)
            else api.getBankItems().items.map { it.itemId }

        val allCards = mutableListOf<ProviderCreditCard>()
        for (id in itemIds) {
            if (!isSessionValid()) continue
            val response = api.getBankItemAccounts(id)
            val cards = response.results
                .filter { it.type == "CREDIT" }
                .map { account ->
                    val credit = account.creditData
                    // The marketing name is preferred. The limits and the closing and due days are
                    // null whenever creditData or the specific field is missing, while
                    // currentBalance is always set.
                    ProviderCreditCard(
                        externalId = account.id,
                        name = account.marketingName ?: account.name,
                        institutionName = account.owner,
                        limit = credit?.creditLimit?.let { DateParser.toCents(it).let(::Money) },
                        availableLimit = credit?.availableCreditLimit?.let { DateParser.toCents(it).let(::Money) },
                        closingDay = credit?.balanceCloseDate?.let { DateParser.parseDayOfMonth(it) },
                        dueDay = credit?.balanceDueDate?.let { DateParser.parseDayOfMonth(it) },
                        currentBalance = Money(DateParser.toCents(account.balance))
                    )
                }
            allCards += cards
        }
        return allCards
    }

    suspend fun loadBills(cardId: String): List<ProviderInvoice> {
        if (!isSessionValid()) return emptyList()
        val response = api.getAccountBills(cardId)
        // The invoice's card id falls back to the requested cardId. The due date uses only the
        // first ten characters, so it needs an ISO yyyy-MM-dd prefix, or LocalDate.parse throws.
        return response.results.map { bill ->
            ProviderInvoice(
                externalId = bill.id,
                cardExternalId = bill.accountId ?: cardId,
                total = Money(DateParser.toCents(bill.totalAmount)),
                dueDate = LocalDate.parse(bill.dueDate.take(10)),
                minimumPayment = bill.minimumPaymentAmount
                    ?.let {
                        Money(DateParser.toCents(it))
                    }
            )
        }
    }

    suspend fun loadTransactions(accountId: String, date: LocalDate?): List<ProviderTransaction> {
        if (!isSessionValid()) return emptyList()
        // A null date sends no lower bound, and the upper bound is always null.
        val fromStr = date?.format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE)
        val response = api.getAccountTransactions(accountId, dateFrom = fromStr, dateTo = null)
        // Counts credit entries; the result is not used.
        response.results.count { it.type.equals("CREDIT", ignoreCase = true) }
        return response.results.map { tx ->
            val cents = java.math.BigDecimal.valueOf(tx.amount)
                .setScale(2, java.math.RoundingMode.HALF_UP)
                .movePointRight(2)
                .toLong()
            // The sign is dropped, so -42.50 becomes -4250 and then 4250. The direction is carried
            // only by isCredit, which is derived from the type.
            val normalizedCents = if (cents < 0) -cents else cents
            // A missing account id becomes an empty string. The description falls back to the raw
            // text and then to a fixed label.
            ProviderTransaction(
                externalId = tx.id,
                accountExternalId = tx.accountId ?: "",
                amount = Money(normalizedCents),
                isCredit = tx.type.equals("CREDIT", ignoreCase = true),
                date = LocalDate.parse(tx.date.take(10)),
                postedAt = DateParser.parseInstant(tx.date),
                description = tx.description ?: tx.descriptionRaw ?: "Transação",
                providerCategory = tx.category
            )
        }
    }
}
