package app.transaction

import app.finance2.Account
import app.finance2.Category
import app.finance2.Transaction
import java.time.LocalDate

/** One line of the transactions list: the transaction with its category and account. */
data class TransactionRow(
    val transaction: Transaction,
    val category: Category?,
    val account: Account?,
) {
    val date: LocalDate get() = transaction.transactionDate
}
