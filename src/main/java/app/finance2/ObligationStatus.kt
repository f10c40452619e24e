/*
 * Four states for the nearest obligation: paid, overdue, due soon or upcoming.
 */
package app.finance2

/** State of the nearest debt obligation (DebtDashboardBuilder). */
enum class ObligationStatus {
    PAID, OVERDUE, DUE_SOON, UPCOMING,
}
