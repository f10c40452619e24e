/*
 * Provider transaction record where externalId, postedAt and providerCategory are nullable without
 * defaults and merchant defaults to null.
 */
package app.provider.model

import app.money.Money
import java.time.Instant
import java.time.LocalDate

data class ProviderTransaction(
    val externalId: String?,
    val accountExternalId: String,
    val amount: Money,
    val isCredit: Boolean,
    val date: LocalDate,
    val postedAt: Instant?,
    val description: String,
    val merchant: String? = null,
    val providerCategory: String?,
)
