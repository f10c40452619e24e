/*
 * Immutable record of one scheduled payment, tied to its debt through debtId.
 */
package app.finance2

import java.time.LocalDate
import app.money.Money

/**
 * All nine fields are required; paidDate and linkedTransactionId may be null.
 */
data class DebtInstallment(
    val id: Long,
    val debtId: Long,
    val number: Int,
    val dueDate: LocalDate,
    val amount: Money,
    val status: InstallmentStatus,
    val paidDate: LocalDate?,
    val linkedTransactionId: Long?,
    val isDemo: Boolean,
)
