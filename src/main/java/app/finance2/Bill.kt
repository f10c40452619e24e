/*
 * A savings goal with Money amounts. Its progress and its completion are computed every time they
 * are read, never stored.
 */
package app.finance2

import app.money.Money
import java.time.Instant
import java.time.LocalDate

/** A savings goal. */
data class Bill(
    val id: Long = 0,
    val name: String,
    val targetAmount: Money,
    val savedAmount: Money = Money(0),
    val monthlyContribution: Money? = null,
    val deadline: LocalDate? = null,
    val priority: GoalPriority = GoalPriority.MEDIUM,
    val status: GoalStatus = GoalStatus.ACTIVE,
    val icon: String,
    val notes: String? = null,
    val isDemo: Boolean = false,
    val createdAt: Instant = Instant.EPOCH,
    /** Last change of the goal; for a completed goal, when it was completed. */
    val updatedAt: Instant = Instant.EPOCH,
) {
    /** Saved share of the target, 0 to 1. */
    val progress: Float
        get() = if (targetAmount.cents <= 0) 0f else (savedAmount.cents.toFloat() / targetAmount.cents).coerceIn(0f, 1f)

    /**
     * These three read-only aliases return the same values under other names.
     */
    val target: Money get() = targetAmount
    val saved: Money get() = savedAmount
    val targetDate: LocalDate? get() = deadline

    /**
     * Same as progress: 2500 saved of 10000 gives 0.25, an overshoot is capped at 1, and a target
     * of 0 or less gives 0.
     */
    fun progressFraction(): Float = progress

    /**
     * A goal counts as complete when it is ACHIEVED or when the saved amount reaches the target,
     * even while its status is still ACTIVE.
     */
    fun isCompleted(): Boolean = status == GoalStatus.ACHIEVED || savedAmount >= targetAmount
}
