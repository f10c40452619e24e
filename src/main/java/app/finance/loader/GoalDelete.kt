/*
 * Deletes the account row with the given id through the account DAO.
 */
package app.finance.loader

class GoalDelete(
    private val repository: AccountRepository,
    private val goalId: Long,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.accountDao.deleteById(goalId)
    }
}
