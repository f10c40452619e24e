/*
 * Maps card and invoice rows to domain models on the dispatcher. Writes pass the clock's current
 * instant to toEntity. getCompanyCards pairs each card with its nearest open invoice.
 */
package app.finance.loader

import app.database.CreditCardDao
import app.dates.TimeSource
import app.cards.CompanyCard
import app.finance2.CreditCard
import app.finance2.CreditCardRepository
import app.finance2.NextInvoice
import app.money.Money
import app.finance2.Invoice
import app.mapping.toCreditCard
import app.mapping.toEntity
import app.mapping.toInvoice
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The credit cards and their invoices (SwitchingProvider binding 23). */
class CreditCardRepositoryImpl(
    val creditCardDao: CreditCardDao,
    val clock: TimeSource,
    val dispatcher: CoroutineDispatcher,
) : CreditCardRepository {
    /** The cards by name; a null organization id means no organization filter. */
    fun observeCards(organizationId: String? = null): Flow<List<CreditCard>> =
        creditCardDao.observeAll(organizationId).map { rows -> rows.map { it.toCreditCard() } }.flowOn(dispatcher)

    /**
     * The null organization id reads every card, with no organization filter.
     */
    suspend fun getCards(): List<CreditCard> = withContext(dispatcher) { creditCardDao.getAll(null).map { it.toCreditCard() } }

    /** The invoices of one card, newest month first. */
    fun observeBills(cardId: Long): Flow<List<Invoice>> =
        creditCardDao.observeInvoices(cardId).map { rows -> rows.map { it.toInvoice() } }.flowOn(dispatcher)

    suspend fun getBills(cardId: Long): List<Invoice> = withContext(dispatcher) { creditCardDao.getInvoices(cardId).map { it.toInvoice() } }

    suspend fun findByExternalId(externalAccountId: String): CreditCard? = withContext(dispatcher) { loadCreditCard(this@CreditCardRepositoryImpl, externalAccountId) }

    suspend fun findInvoiceByExternalId(externalBillId: String): Invoice? = withContext(dispatcher) { loadCategory(this@CreditCardRepositoryImpl, externalBillId) }

    /** Creates the card when its id is 0, else updates it; returns its id. */
    suspend fun upsert(card: CreditCard): Long = withContext(dispatcher) { creditCardDao.upsert(card.toEntity(clock.nowInstant())) }

    /** Creates the invoice when its id is 0, else updates it; returns its id. */
    suspend fun saveInvoice(invoice: Invoice): Long = withContext(dispatcher) { creditCardDao.upsertInvoice(invoice.toEntity(clock.nowInstant())) }

    suspend fun delete(id: Long) = withContext(dispatcher) { clearEntriesById(this@CreditCardRepositoryImpl, id) }

    /**
     * The invoices are queried once per card, so the number of queries grows with the number of
     * cards.
     */
    override suspend fun getCompanyCards(organizationId: String?): List<CompanyCard> = withContext(dispatcher) {
        // Today is read once, so every card is compared against the same date.
        val today = clock.today()
        // An invoice is open while paidAmount is below total. One due today still counts, because
        // isBefore is false on equal dates, and minByOrNull picks the earliest due date, or null
        // when there is none.
        creditCardDao.getAll(organizationId).map { row ->
            val next = creditCardDao.getInvoices(row.id).map { it.toInvoice() }
                .filter { it.paidAmount < it.total && !it.dueDate.isBefore(today) }
                .minByOrNull { it.dueDate }
            // The amount left is total minus paid, in cents: 50000 total with 20000 paid gives
            // 30000. A card with no open invoice gets a null NextInvoice.
            CompanyCard(row.toCreditCard(), next?.let { NextInvoice(it, Money(it.total.cents - it.paidAmount.cents)) })
        }
    }
}
