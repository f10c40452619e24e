package app.finance.loader

/**
 * Loads the record for [id], applies it through [TransactionRepository.commitEntity]
 * with -1 when it exists, then runs the write for [id].
 */
internal class CommitContinuation(
    private val store: TransactionRepository,
    private val id: Long,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null record skips the commit, but the write for id still runs.
        val record = store.transactionDao.getById(id)
        if (record != null) {
            store.commitEntity(record, targetMonth = -1)
        }
        // This runs after the commit has been applied.
        store.transactionDao.deleteById(id)
    }
}
