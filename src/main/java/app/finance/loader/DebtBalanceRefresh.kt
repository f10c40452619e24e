package app.finance.loader

/**
 * Writes the current time in milliseconds and the force flag as the archived flag of one
 * account.
 */
class DebtBalanceRefresh(
    private val repository: AccountRepository,
    private val debtId: Long,
    private val force: Boolean,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.accountDao.setArchived(
            id = debtId,
            updatedAt = repository.clock.nowInstant().toEpochMilli(),
            archived = force,
        )
    }
}
