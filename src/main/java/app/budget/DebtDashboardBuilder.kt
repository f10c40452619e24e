/*
 * Summarizes debts and installments into a DebtDashboard. It totals the balances still owed on
 * unsettled debts, the installments pending this month and the open installments already past due,
 * and finds the earliest open installment along with its debt and status. The caller supplies the
 * installment lists, and only today's date comes from services.timeSource.
 */
package app.budget

import app.usecase.AppServices
import app.finance2.Debt
import app.finance2.DebtInstallment
import app.finance2.DebtStatus
import app.finance2.InstallmentStatus
import app.finance2.ObligationStatus
import app.money.Money

class DebtDashboardBuilder(private val services: AppServices) {
    fun build(debts: List<Debt>, pendingThisMonth: List<DebtInstallment>, openInstallments: List<DebtInstallment>): DebtDashboard {
        val today = services.timeSource.today()
        val active = debts.filter { it.status != DebtStatus.SETTLED && it.outstandingBalance > 0 }
        val total = active.sumOf { Money(it.outstandingBalance) }
        val inst = pendingThisMonth.sumOf { Money(it.amount) }
        val overdue = openInstallments.filter { it.dueDate.isBefore(today) }.sumOf { Money(it.amount) }
        // Picks the earliest-due open installment, keeping the first in list order on ties; next
        // is null if no installment is open or its debt is absent from debts.
        val next = openInstallments.minByOrNull { it.dueDate }?.let { installment ->
            debts.find { it.id == installment.debtId }?.let { debt ->
                // Due within the next 7 days counts as due soon.
                val status = when {
                    // Checked in order, so a non-PENDING installment is PAID even when overdue. If
                    // today is the 1st, the 8th is DUE_SOON and the 9th is UPCOMING.
                    installment.status != InstallmentStatus.PENDING -> ObligationStatus.PAID
                    installment.dueDate.isBefore(today) -> ObligationStatus.OVERDUE
                    !installment.dueDate.isAfter(today.plusDays(7)) -> ObligationStatus.DUE_SOON
                    else -> ObligationStatus.UPCOMING
                }
                NextObligation(debt, installment, status)
            }
        }
        return DebtDashboard(total, inst, overdue, active.size, next)
    }
}
