/*
 * Decides whether a notification of a given type and message hash may be shown, and records it
 * when allowed, all inside one DataStore edit transaction. The stored history set is parsed, and
 * malformed entries and those older than HISTORY_WINDOW are discarded. The type is then mapped to
 * a settings category, and the checks run in order: category enabled, quiet hours, daily limit,
 * duplicate hash, then per-type cooldown; the first check that matches decides. The pruned
 * history, plus the new record on ALLOW, is written back, and the function returns true only on
 * ALLOW.
 */
package app.notification

import androidx.datastore.preferences.core.edit
import app.finance2.NotificationType
import app.finance2.UpdateInfo
import app.gate.GateDecision
import app.gate.GateTiming
import app.gate.SentRecord
import app.settings.readNotificationSettings
import java.time.Duration
import java.time.Instant
import java.util.regex.Pattern

internal suspend fun NotificationHistory.notificationGate(type: NotificationType, messageHash: String): Boolean {
    var wasSent = false
    dataStore.edit { prefs ->
        val now: Instant = clock.nowInstant()
        // Each stored entry is "TYPE|epochMillis|hash", the hash being 64 lowercase hex chars.
        val rawHistory: Set<String> = prefs[NotificationHistory.HISTORY_KEY] ?: emptySet()
        // Any entry with the wrong part count, a hash that is not 64 lowercase hex characters, an
        // unknown type name or non-numeric millis is silently dropped by runCatching and
        // getOrNull.
        var sent: MutableList<SentRecord> = rawHistory.mapNotNull { it.split("|").takeIf { p -> p.size == 3 }?.let { p ->
                runCatching {
                    val hash = p[2]
                    require(Pattern.compile("[a-f0-9]{64}").matcher(hash).matches())
                    SentRecord(
                        NotificationType.valueOf(p[0]),
                        Instant.ofEpochMilli(p[1].toLong()),
                        p[2]
                    )
                }.getOrNull()
            }
        }.filter { !it.sentAt.isBefore(now.minus(GateTiming.HISTORY_WINDOW)) }.toMutableList()

        val settings = readNotificationSettings(prefs)
        val zone = clock.zone
        val today = now.atZone(zone)
        val category = when (type) {
            NotificationType.FREE_BALANCE_LOW,
            NotificationType.SPENDING_ALERT,
            NotificationType.GENERIC_INSIGHT -> UpdateInfo.INSIGHTS
            NotificationType.CARD_LIMIT_HIGH -> UpdateInfo.INSIGHTS
            NotificationType.COMMITMENT_REMINDER,
            NotificationType.CARD_BILL_DUE -> UpdateInfo.REMINDERS
            NotificationType.MONTHLY_SUMMARY -> UpdateInfo.WEEKLY_SUMMARY
            NotificationType.DEBT_DUE,
            NotificationType.DEBT_PAID -> UpdateInfo.DEBTS
            NotificationType.GOAL_PROGRESS -> UpdateInfo.GOALS
        }

        // The quiet window may wrap past midnight when start is after end.
        val inQuiet = settings.quietStartHour.let { start ->
            val end = settings.quietEndHour
            if (start < end) {
                today.hour >= start && today.hour < end
            } else {
                // When start equals end, both branches yield false, so quiet hours never apply.
                // With start 22 and end 7, hours 23 and 3 are quiet and hour 12 is not.
                start > end && (today.hour >= start || today.hour < end)
            }
        }
        val decision = when {
            category.name !in settings.enabledCategories -> GateDecision.CATEGORY_DISABLED
            settings.quietHoursEnabled && inQuiet -> GateDecision.QUIET_HOURS
            // Counts only the records sent on the current local date in the clock's zone. With
            // dailyLimit 3 and three sent today, the result is DAILY_LIMIT; a dailyLimit of 0
            // blocks every notification that gets this far.
            sent.count {
                !it.sentAt.isBefore(now.minus(GateTiming.HISTORY_WINDOW))
                    && it.sentAt.atZone(zone).toLocalDate() == today.toLocalDate()
            } >= settings.dailyLimit -> GateDecision.DAILY_LIMIT
            // The hash is compared across all types in the kept history, not just the current
            // type.
            sent.any { it.messageHash == messageHash } -> GateDecision.DUPLICATE
            // The comparison is strict: with DEBT_PAID last sent at 10:00, a call at 15:59 is
            // COOLDOWN, while one at 16:00 passes.
            sent.any { record ->
                record.type == type && now.isBefore(record.sentAt.plus(
                    when (type) {
                        NotificationType.DEBT_PAID,
                        NotificationType.GOAL_PROGRESS -> Duration.ofHours(6)
                        NotificationType.MONTHLY_SUMMARY -> Duration.ofDays(28)
                        NotificationType.GENERIC_INSIGHT -> Duration.ofDays(7)
                        else -> Duration.ofHours(24)
                    }
                ))
            } -> GateDecision.COOLDOWN
            else -> GateDecision.ALLOW
        }

        wasSent = decision == GateDecision.ALLOW
        if (wasSent) {
            sent = (sent + SentRecord(type, now, messageHash)).toMutableList()
        }

        // The history is written back even when the notification is blocked, so the pruning of old
        // and malformed entries is persisted as well.
        prefs[NotificationHistory.HISTORY_KEY] = sent
            .map { "${it.type.name}|${it.sentAt.toEpochMilli()}|${it.messageHash}" }
            .toSet()
    }
    // wasSent is assigned inside the edit block, and edit only returns after that block has run.
    return wasSent
}
