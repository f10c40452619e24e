/*
 * Pairs a credit card with its next invoice, which may be absent.
 */
package app.cards

import app.finance2.CreditCard
import app.finance2.NextInvoice

data class CompanyCard(
    val card: CreditCard,
    val nextInvoice: NextInvoice?,
)
