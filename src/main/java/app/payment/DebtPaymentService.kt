package app.payment

import app.budget.InstallmentAlreadyPaid
import app.budget.InstallmentNotFound
import app.budget.InstallmentPaid
import app.budget.InstallmentPayment
import app.dates.TimeSource
import app.finance.loader.CategoryRepository
import app.finance.loader.DebtRepository
import app.finance.loader.RecurringRepository
import app.finance.loader.TransactionRepository
import app.finance2.AccountSource
import app.finance2.DebtStatus
import app.finance2.InstallmentStatus
import app.finance2.Reconciliation
import app.finance2.ReconciliationStatus
import app.finance2.ReconciliationTargetType
import app.finance2.Transaction
import app.finance2.TransactionType
import app.money.Money
import java.time.YearMonth

/**
 * Pays a debt installment from an account: an expense in the "Dívidas" category, reconciled with
 * the installment, which is marked paid, and the debt's counters brought forward.
 */
class DebtPaymentService(
    private val debtRepository: DebtRepository,
    private val transactionRepository: TransactionRepository,
    private val reconciliationRepository: RecurringRepository,
    private val categoryRepository: CategoryRepository,
    private val clock: TimeSource,
) {
    suspend fun pay(installmentId: Long, accountId: Long): InstallmentPayment {
        val installment = debtRepository.getInstallment(installmentId) ?: return InstallmentNotFound
        if (installment.status != InstallmentStatus.PENDING) return InstallmentAlreadyPaid
        val debt = debtRepository.getDebt(installment.debtId) ?: return InstallmentNotFound
        val today = clock.today()
        val transactionId = transactionRepository.insert(
            Transaction(
                accountId = accountId,
                type = TransactionType.EXPENSE,
                amount = installment.amount,
                description = "Parcela ${installment.number}/${debt.totalInstallments} · ${debt.name}",
                categoryId = categoryRepository.getDebtsCategory()?.id,
                transactionDate = today,
                competenceMonth = YearMonth.from(today),
                source = AccountSource.MANUAL,
                reconciliationStatus = ReconciliationStatus.MATCHED,
            ),
        )
        reconciliationRepository.save(
            Reconciliation(
                transactionId = transactionId,
                targetType = ReconciliationTargetType.DEBT_INSTALLMENT,
                targetId = installment.id,
                status = ReconciliationStatus.MATCHED,
                createdAt = clock.nowInstant(),
            ),
        )
        val paid = debt.paidInstallments + 1
        val outstanding = maxOf(0L, debt.outstandingBalance.cents - installment.amount.cents)
        val settled = outstanding == 0L || paid >= debt.totalInstallments
        debtRepository.updatePayment(
            debt.copy(
                paidInstallments = paid,
                outstandingBalance = Money(outstanding),
                status = if (settled) DebtStatus.SETTLED else debt.status,
            ),
            installment.copy(status = InstallmentStatus.PAID, paidDate = today, linkedTransactionId = transactionId),
        )
        return InstallmentPaid(transactionId)
    }
}
