package app.debt.model

import app.finance2.AccountSource
import app.finance2.Recurrence
import app.finance2.ReconciliationStatus
import app.finance2.TransactionType
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/** A row of the `transactions` table, in the table's column order. */
data class TransactionEntity(
    val id: Long,
    val accountId: Long,
    val type: TransactionType,
    val amountCents: Long,
    val description: String,
    val merchant: String?,
    val categoryId: Long?,
    val transactionDate: LocalDate,
    val competenceMonth: YearMonth,
    val postedAt: Instant?,
    val source: AccountSource,
    val reconciliationStatus: ReconciliationStatus,
    val externalId: String?,
    val transferGroupId: String?,
    val transferDirection: Int?,
    val note: String?,
    val recurrence: Recurrence,
    val tags: List<String>,
    val isDemo: Boolean,
    val createdAt: Instant,
    val updatedAt: Instant,
    val organizationId: String?,
)
