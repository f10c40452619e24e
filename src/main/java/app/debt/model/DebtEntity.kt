/*
 * Holds one debt as an immutable value, with amounts in whole cents and dates as LocalDate.
 */
package app.debt.model

import app.finance2.DebtKind
import app.finance2.DebtStatus
import java.time.Instant
import java.time.LocalDate

/**
 * Nothing here ties paidInstallments to totalInstallments or the outstanding balance to the
 * original amount; interest, category, note and externalId may be null.
 */
data class DebtEntity(
    val id: Long,
    val name: String,
    val creditor: String,
    val kind: DebtKind,
    val originalAmountCents: Long,
    val outstandingBalanceCents: Long,
    val totalInstallments: Int,
    val paidInstallments: Int,
    val installmentAmountCents: Long,
    val interestMonthlyPercent: Double?,
    val firstDueDate: LocalDate,
    val dueDayOfMonth: Int,
    val categoryId: Long?,
    val status: DebtStatus,
    val note: String?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val externalId: String?,
)
