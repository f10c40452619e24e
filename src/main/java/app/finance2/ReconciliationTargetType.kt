/*
 * What a reconciliation can point at: a debt installment or a planned expense.
 */
package app.finance2

enum class ReconciliationTargetType {
    DEBT_INSTALLMENT, PLANNED_EXPENSE,
}
