package app.planning

import app.finance.loader.GoalRepository
import app.finance2.GoalSummary
import kotlinx.coroutines.flow.first

/** The active goals not reached yet, the least advanced first (the assistant's context). */
class GoalPlanner(private val goalRepository: GoalRepository) {
    suspend fun openGoals(): List<GoalSummary> = goalRepository.observeActiveGoals().first()
        .filter { !it.isCompleted() }
        .map { GoalSummary(it.name, it.progress, it.targetAmount.cents - it.savedAmount.cents) }
        .sortedBy { it.progressFraction }
}
