/*
 * Holds four Money amounts of a month; the getters only rename fields: freeToSpend is free,
 * fixedCommitted is fixed, variableCommitted is installments.
 */
package app.budget

import app.money.Money

/**
 * The month's money as pendingTotals splits it: the balance of the accounts, the installments and
 * the planned expenses still to pay, and what is left free.
 */
data class Budget(val balance: Money, val installments: Money, val fixed: Money, val free: Money) {
    val freeToSpend: Money get() = free
    val fixedCommitted: Money get() = fixed
    val variableCommitted: Money get() = installments
}
