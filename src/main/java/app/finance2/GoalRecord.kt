/*
 * One dated goal contribution; id defaults to 0, origin to MANUAL and createdAt to the epoch.
 */
package app.finance2

import app.money.Money
import java.time.Instant
import java.time.LocalDate

/** A contribution to a goal. */
data class GoalRecord(
    val id: Long = 0,
    val goalId: Long,
    val amount: Money,
    val date: LocalDate,
    val origin: ContributionSource = ContributionSource.MANUAL,
    val note: String? = null,
    val createdAt: Instant = Instant.EPOCH,
) {
    /**
     * The same value as origin under another name.
     */
    val source: ContributionSource get() = origin
    val amountMinor: Long get() = amount.cents
}
