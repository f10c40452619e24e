/*
 * Four states of a reconciliation: unmatched, suggested, matched or ignored.
 */
package app.finance2

enum class ReconciliationStatus {
    UNMATCHED, SUGGESTED, MATCHED, IGNORED,
}
