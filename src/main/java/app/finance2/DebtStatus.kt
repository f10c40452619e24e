/*
 * The four states a debt can be in, from on track to settled.
 */
package app.finance2

enum class DebtStatus {
    ON_TRACK, DUE_SOON, OVERDUE, SETTLED,
}
