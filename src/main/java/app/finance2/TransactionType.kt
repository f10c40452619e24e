/*
 * A transaction is income, an expense or a transfer.
 */
package app.finance2

enum class TransactionType {
    INCOME, EXPENSE, TRANSFER,
}
