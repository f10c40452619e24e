/*
 * Finds a credit card by external id, mapped to the domain type, or null.
 */
package app.finance.loader

import app.finance2.CreditCard
import app.mapping.toCreditCard

suspend fun loadCreditCard(
    repository: CreditCardRepositoryImpl,
    source: String
): CreditCard? {
    return repository.creditCardDao.findByExternalId(source)?.toCreditCard()
}
