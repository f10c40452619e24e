/*
 * Reads one goal by id once and maps it to a Bill, giving null when no row exists.
 */
package app.finance.loader

import app.mapping.toBill

class ContributionLookup(
    private val repository: GoalRepository,
    private val goalId: Long,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = repository.goalDao.getGoalOnce(goalId)?.toBill()
}
