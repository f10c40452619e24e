/*
 * Picks one Granularity mood from a single snapshot of the month's budget, the installments, this
 * month's planned expenses and the goals. compose reads the first value of each repository flow,
 * checks for lateness, a negative free amount and goals completed today, then returns the
 * highest-priority mood. observeMode wraps that one result in a flow, so each collection computes
 * it once and does not follow later changes.
 */
package streaks

import app.dates.DateRange
import app.dates.DateRangeFactory
import app.dates.TimeSource
import app.finance.loader.DebtRepository
import app.finance.loader.GoalRepository
import app.finance.loader.PlannedExpenseSource
import app.finance2.Granularity
import app.finance2.InstallmentStatus
import app.finance2.PlannedExpenseStatus
import app.summary.SummaryRepository
import entitlements.EntitlementSyncDispatcher
import java.time.YearMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The Lumi mood the launcher icon shows (built in SwitchingProvider binding 58): an installment or
 * a planned expense of this month left unpaid on or after its due date, or a month in the red, is
 * an alert; a goal reached today is a celebration; money left free this month makes Lumi happy.
 */
class StreakComposer(
    private val balance: SummaryRepository,
    private val goals: GoalRepository,
    private val debts: DebtRepository,
    private val planned: PlannedExpenseSource,
    private val clock: TimeSource,
) : EntitlementSyncDispatcher {
    /** The mood of the home header: the same mood, composed when collected. */
    override fun observeMode(): Flow<Granularity> = flow { emit(compose()) }

    /**
     * Priority is alert, then celebration, then HAPPY. For example, free = -1 cent with a goal
     * reached today still returns ALERT, and free of exactly zero with nothing late or reached
     * gives NORMAL.
     */
    suspend fun compose(): Granularity {
        val today = clock.today()
        val month = DateRangeFactory.fromMonth(YearMonth.from(today))
        val free = balance.observeBudget(month).first().free
        // Installments are not filtered by month: any pending one due today or earlier counts, so
        // one due on today's date is already late.
        val late = debts.observeInstallments().first()
            .any { it.status == InstallmentStatus.PENDING && !it.dueDate.isAfter(today) } ||
            planned.observePlannedExpenses(DateRange(month.start, today)).first()
                .any { it.status == PlannedExpenseStatus.PENDING }
        // A goal counts only if it is completed and its updatedAt, converted to the clock's zone,
        // falls on today's date.
        val reachedToday = goals.observeGoals().first()
            .any { it.isCompleted() && it.updatedAt.atZone(clock.zone).toLocalDate() == today }
        return when {
            late || free.isNegative() -> Granularity.ALERT
            reachedToday -> Granularity.CELEBRATION
            free.isPositive() -> Granularity.HAPPY
            else -> Granularity.NORMAL
        }
    }
}
