/*
 * Returns the invoice whose external id equals name, or null when absent.
 */
package app.finance.loader

import app.finance2.Invoice
import app.mapping.toInvoice

suspend fun loadCategory(
    repository: CreditCardRepositoryImpl,
    name: String
): Invoice? {
    return repository.creditCardDao.findInvoiceByExternalId(name)?.toInvoice()
}
