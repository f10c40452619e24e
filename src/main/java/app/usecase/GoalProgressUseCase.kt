/*
 * Turns the stream of goals into a stream of GoalProgress, one per goal and in the goals' order,
 * by following each goal's contribution flow. observeGoal picks one entry out of that list.
 */
package app.usecase

import app.dates.TimeSource
import app.finance.loader.GoalRepository
import app.finance2.Bill
import app.finance2.GoalForecast
import app.finance2.GoalRecord
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** A goal with its contributions, the share saved and the forecast at the current pace. */
data class GoalProgress(
    val goal: Bill,
    val contributions: List<GoalRecord>,
    val progress: Float,
    val forecast: GoalForecast,
)

/** The goals with their progress (goals tab and goal detail). */
@OptIn(ExperimentalCoroutinesApi::class)
class GoalProgressUseCase(
    private val goalRepository: GoalRepository,
    private val clock: TimeSource,
) {
    /**
     * flatMapLatest drops the old contribution collectors on each new goal list. combine emits
     * only after every goal's contributions have emitted once, and over no flows it would never
     * emit, so the empty case emits an empty list directly.
     */
    fun observeGoals(): Flow<List<GoalProgress>> = goalRepository.observeGoals().flatMapLatest { goals ->
        if (goals.isEmpty()) flowOf(emptyList())
        else combine(goals.map { goal -> goalRepository.observeContributions(goal.id).map { progress(goal, it) } }) { it.toList() }
    }

    /** Null while the goal does not exist (or no longer does). */
    fun observeGoal(id: Long): Flow<GoalProgress?> = observeGoals().map { list -> list.find { it.goal.id == id } }

    private fun progress(goal: Bill, contributions: List<GoalRecord>) =
        GoalProgress(goal, contributions, goal.progress, GoalForecast.forecast(goal, contributions, clock.today()))
}
