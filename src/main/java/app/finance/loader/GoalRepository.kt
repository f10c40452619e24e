package app.finance.loader

import app.database.OriginTypeConverter
import app.database.PriorityGoalConverter
import app.dates.TimeSource
import app.domain.GoalDataSource
import app.finance2.Account
import app.finance2.Bill
import app.finance2.GoalRecord
import com.landevan.financas.data.local.ArxDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Goal data source; goal and contribution DAOs share one database so their writes can share a
 * transaction.
 */
class GoalRepository(
    val db: ArxDatabase,
    val goalDao: PriorityGoalConverter,
    val contributionDao: OriginTypeConverter,
    val clock: TimeSource,
    val dispatcher: CoroutineDispatcher,
) : GoalDataSource {
    /**
     * Full goal rows mapped to Bill; observeGoalSummaries reads a separate projection mapped to
     * Account.
     */
    fun observeGoals(): Flow<List<Bill>> = goalDao.observeGoalsEntity().map { rows ->
        rows.map { BalanceListFormatter.toBill(it) }
    }.flowOn(dispatcher)

    fun observeGoalSummaries(): Flow<List<Account>> = goalDao.observeGoals().map { rows ->
        rows.map { BalanceListFormatter.toAccount(it) }
    }.flowOn(dispatcher)

    fun observeContributions(goalId: Long): Flow<List<GoalRecord>> = contributionDao.observeContributions(goalId).map { rows ->
        rows.map { BalanceListFormatter.toGoalRecord(it) }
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
}
