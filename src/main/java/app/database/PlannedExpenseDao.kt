/*
 * Declares reads of planned expenses in a date range, once as a Flow that keeps emitting and once
 * as a one-shot suspend list.
 */
package app.database

import app.debt.model.PlannedExpenseEntity
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `planned_expenses` table; [ScheduledPaymentConverter] implements it. */
interface PlannedExpenseDao {
    fun observeBetween(start: LocalDate, end: LocalDate): Flow<List<PlannedExpenseEntity>>

    suspend fun getBetween(start: LocalDate, end: LocalDate): List<PlannedExpenseEntity>
}
