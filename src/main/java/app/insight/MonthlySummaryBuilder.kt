/*
 * Gathers, for one month, every figure the monthly-summary narrative needs and packs it into a
 * single InsightInputs value. loadMonthlySummary reads each repository flow once through first(),
 * in a fixed sequence, so each call is a one-off snapshot rather than a live subscription. The
 * report list for the three prior months is built once and shared: it feeds the category history,
 * the previous month's expenses and, through buildPreviousMonthSummary, the recap facts. Goals and
 * their contribution lists are likewise loaded once and reused by both the goal snapshots and the
 * recap's contribution count.
 */
package app.insight

import app.budget.Report
import settings.RemoteSettingsRepository
import app.config.AppFeature
import app.dates.DateRangeFactory
import app.dates.TimeSource
import app.finance.CategoryMonthSpend
import app.finance.CategorySpend
import app.finance.ExpenseLine
import app.finance.GoalSnapshot
import app.finance.InsightInputs
import app.finance.InstallmentDue
import app.finance.MonthlySummaryFacts
import app.finance.loader.CategoryRepository
import app.finance.loader.DebtRepository
import app.finance.loader.GoalRepository
import app.finance.loader.TransactionRepository
import app.finance2.GoalRecord as Contribution
import app.finance2.ContributionSource
import app.finance2.GoalForecast
import app.finance2.TransactionType
import app.money.Money
import app.notification.TopNSelector
import app.lookup.TransactionLookup
import app.recurring.RecurringRepository
import app.summary.SummaryRepository
import java.time.LocalDate
import java.time.YearMonth
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first

/**
 * Loads the data needed to feed the monthly-summary narrative.
 *
 * The builder is a pure data assembler — no AI calls, no caching.
 */
class MonthlySummaryBuilder(
    val summaryRepository: SummaryRepository,
    val budgetRepository: TransactionLookup,
    val recurringRepository: RecurringRepository,
    val transactionRepository: TransactionRepository,
    val categoryRepository: CategoryRepository,
    val debtRepository: DebtRepository,
    val goalRepository: GoalRepository,
    val appConfig: RemoteSettingsRepository,
    val clock: TimeSource,
) {
    /**
     * Build the full [InsightInputs] for [month]. Suspends until every
     * underlying repository flow has emitted at least once.
     *
     * Goal contributions are not trimmed: the forecast sees the complete
     * contribution history of each goal.
     */
    suspend fun loadMonthlySummary(month: YearMonth): InsightInputs {
        // This date drives the goal forecasts, the months-until-target counts and the day-of-month
        // gate for the recap, so all of them agree on the same day.
        val today = clock.today()
        val range = DateRangeFactory.fromMonth(month)

        // Each first() suspends until its flow emits, takes only that value and ignores any later
        // emission.
        val summary = summaryRepository.observeBudget(range).first()
        val monthData = budgetRepository.buildPeriodData(range).first()
        val report = recurringRepository.observeReport(range).first()

        // Three most recent months BEFORE the target month.
        val historicalReports = (1..3).map { delta ->
            val historicalMonth = month.minusMonths(delta.toLong())
            // Delta 1 yields the month just before the target, so element 0 is the previous month
            // and element 1 the month before that; buildPreviousMonthSummary and
            // previousMonthExpenses depend on this order.
            historicalMonth to recurringRepository.observeReport(
                DateRangeFactory.fromMonth(historicalMonth),
            ).first()
        }
        // Flattens the three reports into one row per category per month, each tagged with its own
        // month so equal categories from different months stay apart.
        val historicalSpends = historicalReports.flatMap { (m, r) ->
            r.byCategory.map { spend ->
                CategoryMonthSpend(
                    categoryId = spend.categoryId,
                    name = spend.name,
                    month = m,
                    total = spend.total.cents,
                )
            }
        }

        // Category ids → names for the labels of the top expenses.
        val categories = categoryRepository.observeAll().first()
        // If two categories share an id, associate keeps the later one.
        val categoryNames = categories.associate { it.id to it.name }

        val monthTransactions = transactionRepository.observeTransactions(range).first()
        // Only expenses are ranked, and at most ten survive after sorting with TopNSelector; a
        // transaction with no category, or with an id missing from the map, gets the fallback
        // label.
        val topExpenses = monthTransactions
            .filter { it.type == TransactionType.EXPENSE }
            .sortedWith(TopNSelector(14))
            .take(10)
            .map { tx ->
                ExpenseLine(
                    transactionId = tx.id,
                    categoryId = tx.categoryId,
                    categoryName = tx.categoryId?.let { categoryNames[it] } ?: "Sem categoria",
                    description = tx.description,
                    amount = tx.amount.cents,
                    date = tx.transactionDate,
                )
            }

        // Installments together with the name of their debt.
        val debts = debtRepository.observeDebts().first()
        val debtNames = debts.associate { it.id to it.name }
        // Every installment the repository returns is kept; one whose debt id matches no loaded
        // debt gets the generic fallback name.
        val dueInstallments = debtRepository.observeInstallments().first()
            .map { inst ->
                InstallmentDue(
                    debtId = inst.debtId,
                    debtName = debtNames[inst.debtId] ?: "Dívida",
                    installmentId = inst.id,
                    dueDate = inst.dueDate,
                    amount = inst.amount.cents,
                )
            }

        // Goal snapshots — full contributions list per goal.
        val goalContributions = goalRepository.observeGoals().first().map { g ->
            g to goalRepository.observeContributions(g.id).first()
        }
        // The remaining amount is clamped at zero, so a goal saved past its target reports nothing
        // left instead of a negative amount.
        val goalSnapshots = goalContributions.map { (g, contributions) ->
            GoalSnapshot(
                goalId = g.id,
                name = g.name,
                progressFraction = g.progressFraction(),
                remaining = (g.target - g.saved).coerceAtLeast(Money.ZERO).cents,
                forecast = GoalForecast.forecast(g, contributions, today),
                monthsUntilTargetDate = g.targetDate?.let {
                    // Counts whole calendar months and ignores the day: a target later in the
                    // current month gives 0, one three months ahead gives 3, and a past target
                    // gives a negative value; a goal without a target date yields null.
                    java.time.temporal.ChronoUnit.MONTHS.between(
                        YearMonth.from(today),
                        YearMonth.from(it),
                    )
                },
            )
        }

        // The instant and the date both come from the same clock, so they describe the same
        // moment.
        val now = clock.nowInstant()

        // Summary of the previous month, only built during the first days of a month.
        val previousMonthSummary: MonthlySummaryFacts? =
            buildPreviousMonthSummary(month, today, historicalReports, goalContributions)

        // Income and total expenses come from the period data, while the per-category totals come
        // from the recurring report over the same range.
        return InsightInputs(
            today = today,
            now = now,
            month = month,
            monthlyIncome = monthData.income.cents,
            freeMoney = summary.freeToSpend.cents,
            currentBalance = summary.balance,
            committed = summary.fixedCommitted + summary.variableCommitted,
            expensesThisMonth = monthData.expenses.cents,
            previousMonthExpenses = historicalReports.firstOrNull()?.second?.expenses?.let { Money(it) },
            categoryThisMonth = report.byCategory.map {
                CategorySpend(
                    categoryId = it.categoryId,
                    name = it.name,
                    total = it.total.cents,
                )
            },
            categoryHistory = historicalSpends,
            largeExpensesThisMonth = topExpenses,
            unpaidInstallments = dueInstallments,
            goals = goalSnapshots,
            monthlySummary = previousMonthSummary,
        )
    }

    /**
     * Returns null unless all three hold: the current date falls on day 1 to 6, the remote
     * MONTHLY_SUMMARY flag is on, and a report for the previous month exists. historicalReports
     * must be ordered newest first, as loadMonthlySummary builds it.
     */
    suspend fun buildPreviousMonthSummary(
        month: YearMonth,
        today: LocalDate,
        historicalReports: List<Pair<YearMonth, Report>>,
        goalContributions: List<Pair<*, List<Contribution>>>,
    ): MonthlySummaryFacts? {
        if (today.dayOfMonth > 6) return null
        // The flag is read once per call, so a change after this point has no effect on this
        // result.
        if (!appConfig.isEnabled(AppFeature.MONTHLY_SUMMARY).first()) return null

        val rawMonthly = historicalReports.getOrNull(0)?.second ?: return null
        val previousMonth = month.minusMonths(1)
        val previousRange = DateRangeFactory.fromMonth(previousMonth)
        // Turns the previous month into a half-open instant range in the clock's zone. It runs
        // from the start of the month's first day up to, but not including, the start of the day
        // after its last day, so the whole last day is covered.
        val startInstant = previousRange.start.atStartOfDay(clock.zone).toInstant()
        val endInstantExclusive = previousRange.endInclusive.plusDays(1).atStartOfDay(clock.zone).toInstant()
        val newDebts = debtRepository.observeDebtsBetween(startInstant, endInstantExclusive).first()
        // Goals that received a positive manual contribution during the previous month.
        val goalsWithContributions = goalContributions.count { (_, contributions) ->
            contributions.any { contribution ->
                contribution.source == ContributionSource.MANUAL &&
                    contribution.amount.isPositive() &&
                    !contribution.date.isBefore(previousRange.start) &&
                    !contribution.date.isAfter(previousRange.endInclusive)
            }
        }

        // The expense change compares the previous month with the month before it. For example,
        // 1000 against 800 gives (200 / 800) * 100 = 25 after rounding to the nearest integer. It
        // is null when that older report is missing.
        return MonthlySummaryFacts(
            month = previousMonth,
            income = rawMonthly.income.cents,
            expenses = rawMonthly.expenses.cents,
            net = (rawMonthly.income - rawMonthly.expenses).cents,
            expenseChangePercent = historicalReports
                .getOrNull(1)
                ?.second
                ?.expenses
                ?.let { prevExpenses ->
                    if (prevExpenses.isPositive()) {
                        (((rawMonthly.expenses - prevExpenses).toDouble() / prevExpenses.toDouble()) * 100.0).roundToInt()
                    } else {
                        // A zero or negative baseline gives no percentage, which avoids dividing
                        // by zero.
                        null
                    }
                },
            topCategoryName = rawMonthly.byCategory.lastOrNull()?.name,
            topCategoryAmount = rawMonthly.byCategory.lastOrNull()?.let { Money(it.total) },
            goalsAdvanced = goalsWithContributions.coerceAtLeast(0),
            debtsPaidOff = newDebts.size.coerceAtLeast(0),
        )
    }
}
