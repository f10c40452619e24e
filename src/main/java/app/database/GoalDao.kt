/*
 * Declares the goal store: live lists and single-goal flows, one-shot reads, an insert-or-update,
 * a progress write and linking to an external id.
 */
package app.database

import app.debt.model.GoalEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `goals` table; [PriorityGoalConverter] implements it. */
interface GoalDao {
    fun observeActiveGoals(): Flow<List<GoalEntity>>

    fun observeGoals(): Flow<List<GoalEntity>>

    suspend fun getGoalOnce(id: Long): GoalEntity?

    fun observeGoal(id: Long): Flow<GoalEntity?>

    suspend fun pendingSince(since: Long): List<GoalEntity>

    suspend fun findByExternalId(externalId: String): GoalEntity?

    /** Inserts the goal, or updates it when its id exists; returns its id. */
    suspend fun updateGoal(goal: GoalEntity): Long

    /**
     * All three parameters are Long, so a call that swaps savedAmount, updatedAt and goalId by
     * position still compiles.
     */
    suspend fun updateGoalProgress(savedAmount: Long, updatedAt: Long, goalId: Long)

    suspend fun deleteGoal(id: Long)

    suspend fun linkExternalId(id: Long, externalId: String)
}
