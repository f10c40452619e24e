/*
 * Removes all contributions of one goal, then the goal itself. It opens no transaction.
 */
package app.finance.loader

class GoalContributionDelete(
    private val repository: GoalRepository,
    private val goalId: Long,
) {
    suspend operator fun invoke() {
        repository.contributionDao.deleteContributionsForGoal(goalId)
        repository.goalDao.deleteGoal(goalId)
    }
}
