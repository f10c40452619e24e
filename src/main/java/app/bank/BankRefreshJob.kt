/*
 * Reloads the connected banks and then the plan into _uiState. Both calls run between setting
 * isLoading to true and back to false.
 */
package app.bank

import app.provider.model.ProviderConnection
import kotlinx.coroutines.flow.update

/** Recarrega a lista de bancos conectados e, em seguida, o plano. */
internal class BankRefreshJob(private val owner: BankViewModel) {
    suspend fun run() {
        if (owner.reportAccessError()) return
                owner._uiState.update { state ->
                    state.copy(isLoading = true)
                }
                val connectionsResult = runCatching {
                    // Each item becomes a ProviderConnection, with "Banco conectado" and "UNKNOWN"
                    // filling in a null name or status; lastUpdatedAt is always null here.
                    owner.api.getBankItems().items.map { item ->
                        ProviderConnection(
                            id = item.itemId,
                            institutionName = item.connectorName ?: "Banco conectado",
                            status = item.status ?: "UNKNOWN",
                            lastUpdatedAt = null,
                        )
                    }
                }
                connectionsResult.onSuccess { results ->
                    owner._uiState.update { state ->
                        state.copy(connections = results)
                    }
                }.onFailure {
                    owner.messages.show("Não consegui atualizar os bancos conectados")
                }
                // Access is checked again between the two calls. isLoading is cleared before the
                // early return, so the screen is not left in a loading state.
                if (owner.reportAccessError()) {
                    owner._uiState.update { state -> state.copy(isLoading = false) }
                    return
                }
                // Falha ao carregar o plano é ignorada.
                val planResult = runCatching { owner.api.getBankPlan() }
                // A failed plan call leaves the previous plan unchanged.
                planResult.onSuccess { planDto ->
                    owner._uiState.update { state -> state.copy(plan = planDto) }
                }
                owner._uiState.update { state ->
                    state.copy(isLoading = false)
                }
    }
}
