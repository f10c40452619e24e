/*
 * Declares the goal contribution store: a live list of one goal's contributions, a one-shot total
 * as a Long, an insert returning a Long, and removal by goal id.
 */
package app.database

import app.debt.model.GoalContributionEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `goal_contributions` table; [OriginTypeConverter] implements it. */
interface GoalContributionDao {
    fun observeContributions(goalId: Long): Flow<List<GoalContributionEntity>>

    suspend fun getContributionTotalAmount(goalId: Long): Long

    suspend fun insertContribution(contribution: GoalContributionEntity): Long

    suspend fun deleteContributionsForGoal(goalId: Long)
}
