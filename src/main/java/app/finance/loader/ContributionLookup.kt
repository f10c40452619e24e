package app.finance.loader

import app.ui2.MonthFormatter

class ContributionLookup(
    private val repository: GoalRepository,
    private val goalId: Long,
) {
    /**
     * Returns null when no goal exists with this id.
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = repository.goalDao.getGoalOnce(goalId)?.let(MonthFormatter::goalFromEntity)
}
