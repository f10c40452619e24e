/*
 * Declares card and invoice access in one interface. Cards are listed or observed for a nullable
 * organizationId, and invoices are read by card id. Cards and invoices each have their own lookup
 * by external id and their own upsert that returns an id.
 */
package app.database

import app.debt.model.CreditCardEntity
import app.debt.model.InvoiceEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `credit_cards` and `invoices` tables; [DualStateHolder] implements it. */
interface CreditCardDao {
    fun observeAll(organizationId: String?): Flow<List<CreditCardEntity>>

    suspend fun getAll(organizationId: String?): List<CreditCardEntity>

    suspend fun findByExternalId(externalAccountId: String): CreditCardEntity?

    suspend fun findInvoiceByExternalId(externalBillId: String): InvoiceEntity?

    fun observeInvoices(creditCardId: Long): Flow<List<InvoiceEntity>>

    suspend fun getInvoices(creditCardId: Long): List<InvoiceEntity>

    /** Inserts the card, or updates it when its id exists; returns its id. */
    suspend fun upsert(card: CreditCardEntity): Long

    /** Inserts the invoice, or updates it when its id exists; returns its id. */
    suspend fun upsertInvoice(invoice: InvoiceEntity): Long

    suspend fun deleteById(id: Long)
}
