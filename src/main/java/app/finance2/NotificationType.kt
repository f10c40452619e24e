/*
 * Ten notification subjects covering balance, spending, cards, commitments, debts, goals,
 * summaries and generic insights.
 */
package app.finance2

/** What a notification of FinancialNotificationWorker is about; the gate maps each to a category of the settings. */
enum class NotificationType {
    FREE_BALANCE_LOW, SPENDING_ALERT, GENERIC_INSIGHT, CARD_LIMIT_HIGH, COMMITMENT_REMINDER, CARD_BILL_DUE,
    MONTHLY_SUMMARY, DEBT_DUE, DEBT_PAID, GOAL_PROGRESS,
}
