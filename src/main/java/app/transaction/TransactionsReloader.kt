package app.transaction

import app.finance.loader.TransactionIdBlock
import kotlinx.coroutines.withContext

class TransactionsReloader(
    val viewModel: TransactionsViewModel,
) {
    suspend fun reload(id: Long) {
        val repository = viewModel.transactionRepository
        // The block runs on the repository's dispatcher, and reload suspends until it finishes.
        withContext(repository.dispatcher, TransactionIdBlock(repository, id, null))
    }
}
