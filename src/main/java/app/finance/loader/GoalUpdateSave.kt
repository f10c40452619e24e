/*
 * Converts a Bill into a GoalEntity and writes it with the goal DAO's updateGoal. One current
 * instant becomes the update time and, when createdAt is EPOCH, also the creation time.
 */
package app.finance.loader

import app.debt.model.GoalEntity
import app.finance2.Bill
import java.time.Instant

class GoalUpdateSave(
    private val repository: GoalRepository,
    private val goal: Bill,
) {
    /**
     * Amounts are passed as cents, and a null monthly contribution stays null. The final
     * constructor argument is always null.
     */
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) = repository.clock.nowInstant().let { now ->
        repository.goalDao.updateGoal(
            GoalEntity(
                goal.id,
                goal.name,
                goal.targetAmount.cents,
                goal.savedAmount.cents,
                goal.monthlyContribution?.cents,
                goal.deadline,
                goal.priority,
                goal.status,
                goal.icon,
                goal.notes,
                goal.isDemo,
                // EPOCH means no creation time was set yet, so the current time is used.
                if (goal.createdAt == Instant.EPOCH) now else goal.createdAt,
                now,
                null,
            ),
        )
    }
}
