/*
 * Inserts one contribution row built from the record, stamped with the current time and a false
 * flag, then recomputes the goal's saved amount. It opens no transaction itself.
 */
package app.finance.loader

import app.debt.model.GoalContributionEntity
import app.finance2.GoalRecord

class GoalSaveContinuation(
    private val repository: GoalRepository,
    private val goal: GoalRecord,
) {
    suspend operator fun invoke() {
        repository.contributionDao.insertContribution(
            GoalContributionEntity(
                goal.id,
                goal.goalId,
                goal.amount.cents,
                goal.date,
                goal.origin,
                goal.note,
                false,
                repository.clock.nowInstant(),
            ),
        )
        // This runs after the insert, so the total includes the new amount.
        repository.reconcile(goal.goalId)
    }
}
