/*
 * Exports every transaction as CSV, newest first. It takes the current emission of each repository
 * flow, joins account and category names by id, and maps each transaction to a LedgerRow with
 * Portuguese labels. LedgerCsvSupport.buildCsv then turns the rows into bytes.
 */
package app.backup.restore

import app.finance2.AccountSource
import app.finance2.TransactionType
import kotlinx.coroutines.flow.first

/** Exportacao legivel: CSV do livro-razao (receitas/despesas). */
internal object CsvExportContinuation {
    suspend fun run(t: BackupManager): ByteArray {
        val transactions = t.transactionRepository.observeAll(null).first()
        // Archived accounts are included so that older transactions can still resolve their
        // account name.
        val accounts = t.accountRepository.observeAccounts(includeArchived = true).first()
            .associateBy { it.id }
        val categories = t.categoryRepository.observeAll().first().associateBy { it.id }
        val rows = transactions
            .sortedByDescending { it.transactionDate }
            .map { tx ->
                val typeLabel = when (tx.type) {
                    TransactionType.EXPENSE -> "Despesa"
                    TransactionType.INCOME -> "Receita"
                    TransactionType.TRANSFER -> "Transferência"
                }
                // A null category id, or an id with no matching category, leaves the cell empty.
                val categoryName = tx.categoryId?.let { categories[it]?.name }.orEmpty()
                // Only expenses are negated, so a 1500-cent expense is written as -1500, while
                // incomes and transfers stay positive.
                val signedAmount = when (tx.type) {
                    TransactionType.INCOME, TransactionType.TRANSFER -> tx.amount.cents
                    TransactionType.EXPENSE -> -tx.amount.cents
                }
                val sourceLabel = when (tx.source) {
                    AccountSource.MANUAL -> "Manual"
                    AccountSource.OPEN_FINANCE -> "Open Finance"
                    AccountSource.IMPORT -> "Importado"
                }
                // An account id missing from the map produces an empty account name.
                LedgerRow(
                    date = tx.transactionDate.toString(),
                    type = typeLabel,
                    description = tx.description,
                    category = categoryName,
                    account = accounts[tx.accountId]?.name.orEmpty(),
                    amountCents = signedAmount,
                    source = sourceLabel
                )
            }
        return LedgerCsvSupport.buildCsv(rows)
    }
}
