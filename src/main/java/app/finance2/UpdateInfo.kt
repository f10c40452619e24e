/*
 * Five notification kinds the user can toggle: debts, reminders, goals, insights and the weekly
 * summary.
 */
package app.finance2

/** The kinds of notification the user can turn on or off ("O que você quer receber"), in screen order. */
enum class UpdateInfo {
    DEBTS, REMINDERS, GOALS, INSIGHTS, WEEKLY_SUMMARY,
}
