package app.debt.model

import app.finance2.PlannedExpenseStatus
import app.finance2.Recurrence
import java.time.Instant
import java.time.LocalDate

/**
 * Despesa planejada (conta a pagar previsível, ainda não executada).
 */
data class PlannedExpenseEntity(
    val id: Long,
    val description: String,
    val amountCents: Long,
    val dueDate: LocalDate,
    val categoryId: Long?,
    val essential: Boolean,
    val recurrence: Recurrence,
    val status: PlannedExpenseStatus,
    /**
     * Id da transação vinculada a esta despesa.
     */
    val linkedTransactionId: Long?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
)
