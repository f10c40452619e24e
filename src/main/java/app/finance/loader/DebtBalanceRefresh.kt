package app.finance.loader

/**
 * Writes the current time in milliseconds and the force flag through updateAccountBalance for one
 * id.
 */
class DebtBalanceRefresh(
    private val repository: AccountRepository,
    private val debtId: Long,
    private val force: Boolean,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.accountDao.updateAccountBalance(
            debtId = debtId,
            originType = repository.clock.nowInstant().toEpochMilli(),
            isCategory = force,
        )
    }
}
