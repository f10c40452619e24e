/*
 * Runs GoalContributionDelete inside a Room transaction, so the contributions and the goal are
 * removed together or not at all.
 */
package app.finance.loader

import androidx.room.withTransaction

class GoalContributionDeleteTransaction(
    private val repository: GoalRepository,
    private val goalId: Long,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.db.withTransaction {
            GoalContributionDelete(repository, goalId)()
        }
    }
}
