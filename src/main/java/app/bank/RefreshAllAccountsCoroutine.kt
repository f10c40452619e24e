/*
 * Asks the bank to refresh every known connection, waits, then syncs once and reloads the
 * dashboard.
 */
package app.bank

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class RefreshAllAccountsCoroutine(
    private val viewModel: BankViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.reportAccessError()) return
        // Works on a snapshot of the connections taken now. An empty list returns without turning
        // on loading or emitting a message.
        val connections = viewModel._uiState.value.connections
        if (connections.isEmpty()) return

        viewModel._uiState.update { it.copy(isLoading = true) }
        viewModel.messages.tryEmit("Atualizando com o banco… pode levar até 1 min.")
        for (connection in connections) {
            // Access is checked again before each refresh request and after the wait. Stopping
            // early clears isLoading, but the path that reaches loadDashboard leaves isLoading as
            // it was set here.
            if (viewModel.reportAccessError()) {
                viewModel._uiState.update { it.copy(isLoading = false) }
                return
            }
            try {
                // The calls run one after another. For example, three connections give three
                // refresh calls, then a single 45 s wait and a single sync.
                viewModel.api.refreshBankItem(connection.id)
            } catch (error: Throwable) {
                // best-effort; o sync + dashboard abaixo trazem o que houver
            }
        }
        // Dá tempo ao banco de processar os pedidos antes de sincronizar.
        delay(45_000L)
        if (viewModel.reportAccessError()) {
            viewModel._uiState.update { it.copy(isLoading = false) }
            return
        }

        // Tolerante: uma falha ao sincronizar não derruba o resto.
        val sync = runCatching { viewModel.transactionRepository.sync() }
        when {
            sync.isSuccess -> viewModel.messages.tryEmit("Saldo e extrato atualizados.")
            sync.isFailure -> viewModel.messages.tryEmit(
                "Atualizei o pedido, mas não consegui puxar agora. " +
                    "Toque em Sincronizar em instantes."
            )
        }
        viewModel.loadDashboard()
    }
}
