/*
 * Runs one transaction sync, reports how many transactions were imported, and reloads the
 * dashboard whether the sync succeeded or failed.
 */
package app.bank

import kotlinx.coroutines.flow.update

internal class SyncTransactionsCoroutine(
    private val viewModel: BankViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.reportAccessError()) return
        viewModel._uiState.update { it.copy(isLoading = true) }
        runCatching { viewModel.transactionRepository.sync() }
            .onSuccess { result ->
                val count = result.importedCount
                // For example, importedCount 3 gives "3 transação(ões) importada(s)", while 0 or
                // any lower value gives the no-new-transactions text.
                viewModel.messages.tryEmit(
                    if (count > 0) "$count transação(ões) importada(s)"
                    else "Sincronizado — sem transações novas",
                )
            }
            .onFailure { viewModel.messages.tryEmit("Falha ao sincronizar com o banco") }
        viewModel.loadDashboard()
    }
}
