/*
 * Deletes the credit card row with the given id through the card DAO.
 */
package app.finance.loader

suspend fun clearEntriesById(
    repository: CreditCardRepositoryImpl,
    id: Long
) {
    repository.creditCardDao.deleteById(id)
}
