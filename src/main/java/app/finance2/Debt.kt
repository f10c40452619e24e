/*
 * Immutable debt record holding Money amounts, installment counts, interest, schedule, status and
 * timestamps.
 */
package app.finance2

import java.time.Instant
import java.time.LocalDate
import app.money.Money

/**
 * No field has a default, so every constructor call passes all eighteen; copy() is the only way to
 * change one, and interestMonthlyPercent, categoryId and note may be null.
 */
data class Debt(
    val id: Long,
    val name: String,
    val creditor: String,
    val kind: DebtKind,
    val originalAmount: Money,
    val outstandingBalance: Money,
    val totalInstallments: Int,
    val paidInstallments: Int,
    val installmentAmount: Money,
    val interestMonthlyPercent: Double?,
    val firstDueDate: LocalDate,
    val dueDayOfMonth: Int,
    val categoryId: Long?,
    val status: DebtStatus,
    val note: String?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
)
