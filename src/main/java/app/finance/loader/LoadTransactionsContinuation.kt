/*
 * Fetches one transaction row by id from the transaction DAO.
 */
package app.finance.loader

internal class LoadTransactionsContinuation(
    private val store: TransactionRepository,
    private val id: Long,
) {
    suspend fun invoke() = store.transactionDao.getById(id)
}
