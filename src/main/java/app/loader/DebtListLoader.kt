/*
 * Validates a new debt request, derives its settled status and stored counts, and generates one
 * installment per month from the start date. It then writes the debt and its installments through
 * a single repository call on the repository's dispatcher. addDebt returns either
 * InvalidDebtInput, before touching the repository, or DebtAdded carrying the id the repository
 * returned, so callers must check the result's type.
 */
package app.loader

import app.finance.loader.DebtRepository
import app.finance2.Debt
import app.finance2.DebtInstallment
import app.finance2.DebtStatus
import app.finance2.InstallmentStatus
import app.money.Money
import java.time.Instant
import kotlinx.coroutines.withContext
import usecase.DebtAdded
import usecase.InvalidDebtInput
import usecase.NewDebtInput

/** The add-debt use case (app/core/TypedHolder.kt kind 12): a new debt and its installments. */
class DebtListLoader(val repository: DebtRepository) {

    /**
     * The result is typed Any, and the only values returned are InvalidDebtInput and DebtAdded.
     */
    suspend fun addDebt(input: NewDebtInput): Any {
        val name = input.name
        val startDate = input.startDate
        var totalAmount = input.totalAmount
        val paidCount = input.paidInstallments
        val installmentCount = input.installmentCount
        // The input is rejected for a blank name, negative counts, or more paid than total when
        // the count is positive. With a count of 0, any non-negative paid value passes.
        if (name.isBlank() || installmentCount < 0 || paidCount < 0 || paidCount > installmentCount && installmentCount > 0) {
            // Rejection happens before any value is derived or written.
            return InvalidDebtInput
        }
        // The debt is settled when the total is 0 or less, or when there are installments and all
        // are paid. For example, a total of 500 with 12 of 12 paid is settled, and a total of 500
        // with a count of 0 is not.
        val settled = !(totalAmount > 0L && (installmentCount <= 0 || paidCount < installmentCount))
        val trimmedName = name.trim()
        // A creditor made only of spaces trims to empty and takes the fallback below.
        var creditor = input.creditor.trim()
        if (creditor.isBlank()) {
            // A blank creditor falls back to the trimmed debt name.
            creditor = name.trim()
        }
        val type = input.type
        val originalAmount = input.originalAmount
        // The clamp runs after settled is computed, so a negative total is stored as 0 and counts
        // as settled.
        if (totalAmount < 0L) {
            totalAmount = 0L
        }
        val storedCount = input.installmentCount
        val clampedCount = if (storedCount < 0) 0 else storedCount
        // The stored paid count never exceeds the stored count; with a count of 0 it is stored as
        // 0.
        val clampedPaid = if (paidCount > clampedCount) clampedCount else paidCount
        // Every generated installment uses this same amount, and none is adjusted to add up to
        // totalAmount.
        val installmentAmount = input.installmentAmount
        val interestRate = input.interestRate
        // dueDay copies the start date's day even when later months clamp it; a 31 Jan start
        // stores 31.
        val dueDay = startDate.dayOfMonth
        // SETTLED and ON_TRACK are the only statuses chosen here.
        val status = if (settled) DebtStatus.SETTLED else DebtStatus.ON_TRACK
        val notes = input.notes
        // Id 0 and EPOCH timestamps go in as given, and the id reported to the caller is whatever
        // insertDebtWithInstallments returns.
        val debt = Debt(
            0L, trimmedName, creditor, type, Money(originalAmount), Money(totalAmount), storedCount, clampedPaid,
            installmentAmount, interestRate, startDate, dueDay, null, status, notes, false,
            Instant.EPOCH, Instant.EPOCH
        )
        // A count of 0 stores the debt without any installment rows.
        val installments = if (installmentCount > 0) {
            (1..installmentCount).map { number ->
                val month = startDate.plusMonths((number - 1).toLong())
                // The day always comes from the start date rather than the previous installment,
                // so it does not drift. For example, a start of 31 Jan gives 28 or 29 Feb, then 31
                // Mar.
                var day = startDate.dayOfMonth
                val lengthOfMonth = month.lengthOfMonth()
                if (day > lengthOfMonth) {
                    day = lengthOfMonth
                }
                // Keeps the start date's day, clamped to the month's length.
                val dueDate = month.withDayOfMonth(day)
                // Installments are numbered from 1. The first paidCount installments are marked
                // PAID, with their paid date set to their due date.
                DebtInstallment(
                    0L, 0L, number, dueDate, input.installmentAmount,
                    if (number <= paidCount) InstallmentStatus.PAID else InstallmentStatus.PENDING,
                    if (number <= paidCount) dueDate else null, null, false
                )
            }
        } else {
            emptyList()
        }
        // The insert runs on the repository's own dispatcher.
        val id = withContext(repository.dispatcher) {
            // The debt and its installments reach the repository together in one call.
            repository.insertDebtWithInstallments(debt, installments)
        }
        return DebtAdded(id)
    }
}
