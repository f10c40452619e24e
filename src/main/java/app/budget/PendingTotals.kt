package app.budget

import app.finance2.DebtInstallment
import app.finance2.PlannedExpense
import app.finance2.PlannedExpenseStatus
import app.money.Money

// Splits the total into paid installments, pending planned expenses and the remainder.
val pendingTotals: suspend (Money, List<DebtInstallment>, List<PlannedExpense>) -> Budget =
    { total, payments, transactions ->
        val paid = payments.sumOf { it.amount.amount }
        val pending = transactions
            .filter { it.status == PlannedExpenseStatus.PENDING }
            .sumOf { it.amount.amount }
        val remaining = total.amount - paid - pending
        Budget(total, Money(paid), Money(pending), Money(remaining))
    }
