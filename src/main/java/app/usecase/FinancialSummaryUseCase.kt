/*
 * Joins the total account balance, every installment and the period's planned expenses, and turns
 * them into a Budget each time any of the three flows emits. observeBudget and observePeriod
 * return the same flow.
 */
package app.usecase

import app.budget.Budget
import app.budget.pendingTotals
import app.dates.DateRange
import app.finance.loader.AccountRepository
import app.finance.loader.DebtRepository
import app.finance.loader.PlannedExpenseRepository
import app.money.Money
import app.shared.PeriodRepository
import app.summary.SummaryRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The budget of a period (AppComponent.financialSummaryUseCase): the balance of the accounts less
 * the unpaid installments due in the period and the planned expenses still pending.
 */
class FinancialSummaryUseCase(
    private val accountRepository: AccountRepository,
    private val debtRepository: DebtRepository,
    private val plannedExpenseRepository: PlannedExpenseRepository,
) : SummaryRepository, PeriodRepository {

    override fun observePeriod(period: DateRange): Flow<Budget> = combine(
        accountRepository.observeTotalBalance(),
        debtRepository.observeInstallments(),
        plannedExpenseRepository.observePlannedExpenses(period),
    ) { balance, installments, planned ->
        val due = installments.filter { !it.dueDate.isBefore(period.start) && !it.dueDate.isAfter(period.endInclusive) }
        // Only installments due within the period, both ends included, reach pendingTotals. They
        // go with the balance wrapped as Money and the planned list.
        pendingTotals(Money(balance), due, planned)
    }

    override fun observeBudget(range: DateRange): Flow<Budget> = observePeriod(range)
}
