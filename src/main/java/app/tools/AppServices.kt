package app.tools

import app.budget.DebtDashboardBuilder
import app.context.ChatContextBuilder
import app.dates.DateRangeFactory
import app.dates.TimeSource
import app.finance.loader.GoalRepository
import app.finance2.CategorySpendSummary
import app.finance2.ChatContext
import app.finance2.ObligationStatus
import app.finance2.UrgentDebtSummary
import app.lookup.TransactionLookup
import app.planning.GoalPlanner
import app.usecase.CategorySpendingUseCase
import app.usecase.FinancialSummaryUseCase
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.flow.first

/** The assistant's context (AssistantViewModel): the current month's numbers, debts and goals. */
class AppServices(
    private val financialSummary: FinancialSummaryUseCase,
    private val transactionLookup: TransactionLookup,
    private val calendar: app.usecase.AppServices,
    private val categorySpending: CategorySpendingUseCase,
    private val goalPlanner: GoalPlanner,
    @Suppress("UNUSED_PARAMETER") goalRepository: GoalRepository,
    private val clock: TimeSource,
) : ChatContextBuilder {

    override suspend fun build(): ChatContext {
        val month = YearMonth.now(clock.clock)
        val range = DateRangeFactory.fromMonth(month)
        val budget = financialSummary.observeBudget(range).first()
        val overview = transactionLookup.buildPeriodData(range).first()
        val previous = transactionLookup.buildPeriodData(DateRangeFactory.fromMonth(month.minusMonths(1))).first()
        val debts = calendar.debtRepository.observeDebts().first()
        val open = calendar.debtRepository.observeInstallments().first()
        val inMonth = open.filter { !it.dueDate.isBefore(range.start) && !it.dueDate.isAfter(range.endInclusive) }
        val dashboard = DebtDashboardBuilder(calendar).build(debts, inMonth, open)
        val urgent = dashboard.nextObligation?.let {
            UrgentDebtSummary(it.debt.name, it.installment.amount, it.installment.dueDate, it.status == ObligationStatus.OVERDUE)
        }
        val report = categorySpending.monthly(range).first()
        val goals = goalPlanner.openGoals()
        return ChatContext(
            monthLabel = month.format(DateTimeFormatter.ofPattern("MMMM 'de' yyyy", Locale("pt", "BR"))),
            currentBalanceCents = budget.balance.cents,
            freeMoneyCents = budget.free.cents,
            incomeCents = overview.income.cents,
            expensesCents = overview.expenses.cents,
            previousExpenses = previous.expenses,
            totalDebtRemainingCents = dashboard.totalOwed.cents,
            urgentDebt = urgent,
            categorySpend = report.byCategory.map { CategorySpendSummary(it.name, it.total, it.fraction) },
            goal = goals.firstOrNull(),
            goals = goals,
        )
    }
}
