/*
 * Deletes one transaction by id through the view model's transaction repository.
 */
package app.transaction


class TransactionsReloader(
    val viewModel: TransactionsViewModel,
) {
    suspend fun reload(id: Long) {
        val repository = viewModel.transactionRepository
        repository.delete(id)
    }
}
