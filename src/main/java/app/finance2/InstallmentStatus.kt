/*
 * The three states an installment can be in: pending, paid or reconciled.
 */
package app.finance2

enum class InstallmentStatus {
    PENDING, PAID, RECONCILED,
}
