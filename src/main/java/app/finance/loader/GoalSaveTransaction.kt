/*
 * Wraps GoalSaveContinuation in a Room transaction, so the contribution insert and the
 * saved-amount update commit together.
 */
package app.finance.loader

import androidx.room.withTransaction
import app.finance2.GoalRecord

class GoalSaveTransaction(
    private val repository: GoalRepository,
    private val goal: GoalRecord,
) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.db.withTransaction {
            GoalSaveContinuation(repository, goal)()
        }
    }
}
