package app.finance.loader

import androidx.room.withTransaction
import app.database.GoalContributionDao
import app.database.GoalDao
import app.dates.TimeSource
import app.finance2.Bill
import app.finance2.GoalRecord
import app.mapping.toBill
import app.mapping.toGoalRecord
import com.landevan.financas.data.local.ArxDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Goal data source; goal and contribution DAOs share one database so their writes can share a
 * transaction.
 */
class GoalRepository(
    val db: ArxDatabase,
    val goalDao: GoalDao,
    val contributionDao: GoalContributionDao,
    val clock: TimeSource,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * Every goal; observeActiveGoals reads only the active ones.
     */
    fun observeGoals(): Flow<List<Bill>> = goalDao.observeGoals().map { rows ->
        rows.map { it.toBill() }
    }.flowOn(dispatcher)

    fun observeActiveGoals(): Flow<List<Bill>> = goalDao.observeActiveGoals().map { rows ->
        rows.map { it.toBill() }
    }.flowOn(dispatcher)

    fun observeContributions(goalId: Long): Flow<List<GoalRecord>> = contributionDao.observeContributions(goalId).map { rows ->
        rows.map { it.toGoalRecord() }
    }.flowOn(dispatcher)

    // Stores the sum of the goal's contributions as its saved amount.
    suspend fun reconcile(goalId: Long) {
        // The saved amount is replaced by this total rather than adjusted, so repeated calls give
        // the same result.
        val total = contributionDao.getContributionTotalAmount(goalId)
        val updatedAt = clock.nowInstant().toEpochMilli()
        // Callers run this inside their transaction so the total and the goal update stay
        // consistent with the contribution change.
        goalDao.updateGoalProgress(savedAmount = total, updatedAt = updatedAt, goalId = goalId)
    }

    suspend fun getGoal(id: Long): Bill? = withContext(dispatcher) { ContributionLookup(this@GoalRepository, id)(this) }

    /** Creates the goal when its id is 0, else updates it; returns its id. */
    suspend fun save(goal: Bill): Long = withContext(dispatcher) { GoalUpdateSave(this@GoalRepository, goal)(this) }

    /** Adds a contribution and brings the goal's saved amount to the sum of its contributions. */
    suspend fun addContribution(contribution: GoalRecord) = withContext(dispatcher) { GoalSaveTransaction(this@GoalRepository, contribution)(this) }

    /** Deletes the goal and its contributions. */
    suspend fun delete(goalId: Long) = withContext(dispatcher) { GoalContributionDeleteTransaction(this@GoalRepository, goalId)(this) }
}
