/*
 * Invoice record tied to a card through cardExternalId; only minimumPayment may be null.
 */
package app.provider.model

import app.money.Money
import java.time.LocalDate

data class ProviderInvoice(
    val externalId: String,
    val cardExternalId: String,
    val total: Money,
    val dueDate: LocalDate,
    val minimumPayment: Money?,
)
