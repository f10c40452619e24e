/*
 * Turns transactions, debts and a granularity name into summary objects: a month overview, a
 * per-category expense report, a debts state and a parsed Granularity. Each method reads only its
 * arguments and keeps no state, so calls may come in any order.
 */
package app.budget

import app.dates.DateRange
import app.debt.DebtsUiState
import app.finance2.Category
import app.finance2.Debt
import app.finance2.DebtStatus
import app.finance2.Granularity
import app.finance2.Transaction
import app.finance2.TransactionType
import app.money.Money
import java.time.YearMonth

class IndexedCollector {

    fun monthOverview(transactions: List<Transaction>, budget: Budget, period: DateRange): MonthOverview {
        val income = transactions.filter { it.type == TransactionType.INCOME }.sumOf { Money(it.amount) }
        val expenses = transactions.filter { it.type == TransactionType.EXPENSE }.sumOf { Money(it.amount) }
        // Committed money comes only from the budget's fixed and installment amounts, and
        // freeMoney is taken from the budget as is, not from income minus expenses.
        val committed = budget.fixed + budget.installments

        return MonthOverview(
            period = period,
            income = income,
            expenses = expenses,
            committed = committed,
            freeMoney = budget.free,
        )
    }

    fun categoryReport(transactions: List<Transaction>, categories: List<Category>, period: DateRange): Report {
        val incomeRaw = transactions.filter { it.type == TransactionType.INCOME }.sumOf { Money(it.amount) }
        val expenseRaw = transactions.filter { it.type == TransactionType.EXPENSE }.sumOf { Money(it.amount) }

        val categoriesByKey = categories.associateBy { it.id }
        val expensesOnly = transactions.filter { it.type == TransactionType.EXPENSE }
        // Avoids division by zero when there are no expenses.
        val safeDenominator = if (expenseRaw.cents < 1L) 1L else expenseRaw.cents

        // A null categoryId forms its own "Sem categoria" slice, and that name is also used for an
        // id with no matching category. For example, expenses of 3000 and 1000 cents give
        // fractions 0.75 and 0.25, sorted with the largest total first.
        val topCategories = expensesOnly.groupBy { it.categoryId }.map { (id, rows) ->
            val total = rows.sumOf { Money(it.amount) }
            CategorySlice(
                categoryId = id,
                name = id?.let { categoriesByKey[it]?.name } ?: "Sem categoria",
                total = total,
                fraction = (total.cents.toDouble() / safeDenominator).toFloat(),
            )
        }.sortedByDescending { it.total.cents }

        return Report(
            period = period,
            income = incomeRaw,
            expenses = expenseRaw,
            net = incomeRaw - expenseRaw,
            byCategory = topCategories,
        )
    }

    fun debtsState(debts: List<Debt>, dashboard: DebtDashboard, month: YearMonth): DebtsUiState {
        // Uses the same filter as DebtDashboardBuilder's active debts, dropping settled or fully
        // paid ones.
        val visible = debts.filter { it.status != DebtStatus.SETTLED && it.outstandingBalance > 0L }
        return DebtsUiState(
            month = month,
            debts = visible,
            totalOwed = dashboard.totalOwed,
            committedThisMonth = dashboard.committedThisMonth,
            overdue = dashboard.overdue,
        )
    }

    /**
     * Keeps current when name is null or matches no constant exactly, because runCatching absorbs
     * the exception that valueOf throws.
     */
    fun granularity(current: Granularity, name: String?): Granularity {
        return name?.let { runCatching { Granularity.valueOf(it) }.getOrNull() } ?: current
    }
}
