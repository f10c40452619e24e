package app.debt.model

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * Fatura agregada por (cartão, mês de competência).
 *
 * O status da fatura não é persistido nesta entidade.
 */
data class InvoiceEntity(
    val id: Long,
    val creditCardId: Long,
    /** Mês de COMPETÊNCIA (YYYY-MM). */
    val competenceMonth: YearMonth,
    /** Soma das parcelas vinculadas a esta fatura. */
    val totalCents: Long,
    /** Data de vencimento efetiva desta fatura. */
    val dueDate: LocalDate,
    /** Quanto foi pago (0 / parcial / total). */
    val paidAmountCents: Long,
    val paidDate: LocalDate?,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val externalBillId: String?,
)
