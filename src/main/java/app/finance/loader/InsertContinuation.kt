package app.finance.loader

import app.debt.model.TransactionEntity

/** Inserts [entity], applies it through [TransactionRepository.commitEntity] with 1 and returns the new id. */
internal class InsertContinuation(private val store: TransactionRepository, private val entity: TransactionEntity) :
    suspend () -> Long {
    override suspend fun invoke(): Long {
        // The id is captured before commitEntity runs, so the value returned is the one from the
        // insert.
        val returnedId = store.transactionDao.insert(entity)
        // The commit is applied with targetMonth 1, which mirrors the -1 that CommitContinuation
        // uses.
        store.commitEntity(entity, targetMonth = 1)
        return returnedId
    }
}
