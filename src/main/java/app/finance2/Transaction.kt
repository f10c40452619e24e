/*
 * Records one movement on an account: its amount, dates, source and reconciliation state, plus
 * optional merchant, category, transfer pairing, note and external id.
 */
package app.finance2

import app.money.Money
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * transactionDate and competenceMonth are stored separately and never checked against each other;
 * defaults are id 0, UNMATCHED, no recurrence, no tags and EPOCH timestamps.
 */
data class Transaction(
    val id: Long = 0,
    val accountId: Long,
    val type: TransactionType,
    val amount: Money,
    val description: String,
    val merchant: String? = null,
    val categoryId: Long? = null,
    val transactionDate: LocalDate,
    val competenceMonth: YearMonth,
    val postedAt: Instant? = null,
    val source: AccountSource,
    val reconciliationStatus: ReconciliationStatus = ReconciliationStatus.UNMATCHED,
    val externalId: String? = null,
    val transferGroupId: String? = null,
    val transferDirection: Int? = null,
    val note: String? = null,
    val recurrence: Recurrence = Recurrence.NONE,
    val tags: List<String> = emptyList(),
    val isDemo: Boolean = false,
    val createdAt: Instant = Instant.EPOCH,
    val updatedAt: Instant = Instant.EPOCH,
    val organizationId: String? = null,
)
