/*
 * Records one immutable contribution toward a goal, linked by goalId, with its amount stored in
 * whole cents.
 */
package app.debt.model

import app.finance2.ContributionSource
import java.time.Instant
import java.time.LocalDate

data class GoalContributionEntity(
    val id: Long,
    val goalId: Long,
    val amountCents: Long,
    val date: LocalDate,
    val source: ContributionSource,
    val note: String?,
    val isDemo: Boolean,
    val createdAt: Instant,
)
