package app.settings

import app.finance.loader.GoalRepository
import app.finance2.Bill
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The goal the home shows: the active goal not reached yet of highest priority, the nearest deadline first. */
class SettingsReader(private val goalRepository: GoalRepository) {
    fun observeTopGoal(): Flow<Bill?> = goalRepository.observeActiveGoals().map { goals ->
        goals.filter { !it.isCompleted() }
            .sortedWith(compareByDescending<Bill> { it.priority }.thenBy { it.deadline ?: java.time.LocalDate.MAX })
            .firstOrNull()
    }
}
