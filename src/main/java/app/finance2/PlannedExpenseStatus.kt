/*
 * The three states of a planned expense: pending, realized or cancelled.
 */
package app.finance2

enum class PlannedExpenseStatus {
    PENDING, REALIZED, CANCELLED,
}
