/*
 * Where a record came from, as stored in TransactionEntity.source.
 */
package app.finance2

enum class AccountSource {
    MANUAL, OPEN_FINANCE, IMPORT,
}
