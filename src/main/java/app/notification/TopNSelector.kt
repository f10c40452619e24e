package app.notification

import app.finance2.Transaction

/** Orders transactions by amount, largest first (MonthlySummaryBuilder's top expenses). */
class TopNSelector(@Suppress("UNUSED_PARAMETER") kind: Int) : Comparator<Transaction> {
    override fun compare(a: Transaction, b: Transaction): Int = b.amount.cents.compareTo(a.amount.cents)
}
