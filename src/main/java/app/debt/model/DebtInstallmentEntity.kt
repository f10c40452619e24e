/*
 * Holds one installment as an immutable value: its number, due date, amount in cents and
 * InstallmentStatus.
 */
package app.debt.model

import app.finance2.InstallmentStatus
import java.time.Instant
import java.time.LocalDate

/**
 * paidDate, linkedTransactionId and externalId may be null.
 */
data class DebtInstallmentEntity(
    val id: Long,
    val debtId: Long,
    val number: Int,
    val dueDate: LocalDate,
    val amountCents: Long,
    val status: InstallmentStatus,
    val paidDate: LocalDate?,
    val linkedTransactionId: Long?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val externalId: String?,
)
