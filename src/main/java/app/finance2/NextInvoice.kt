package app.finance2

import app.money.Money

/** The earliest invoice of a card still to pay, with what is left of it. */
data class NextInvoice(val invoice: Invoice, val remaining: Money)
