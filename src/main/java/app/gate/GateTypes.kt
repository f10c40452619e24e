/*
 * Shared gate types: the verdict, how long sent notifications are kept, and the record of one sent
 * notification, which stores a message hash.
 */
package app.gate

import app.finance2.NotificationType
import java.time.Duration
import java.time.Instant

/** The notification gate's answer; the first check that fails names it. */
enum class GateDecision { ALLOW, CATEGORY_DISABLED, QUIET_HOURS, DAILY_LIMIT, DUPLICATE, COOLDOWN }

/**
 * Holds the gate's timing constants in one place.
 */
object GateTiming {
    /** How long sent notifications are remembered: the longest cooldown (the monthly summary's 28 days). */
    val HISTORY_WINDOW: Duration = Duration.ofDays(28)
}

/** One notification the gate let through. */
data class SentRecord(val type: NotificationType, val sentAt: Instant, val messageHash: String)
