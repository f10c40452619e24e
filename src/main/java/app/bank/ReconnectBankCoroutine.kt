/*
 * Requests a connect token for an existing connection so that its access can be renewed, and
 * stores it with updatingAccess true.
 */
package app.bank

import com.landevan.financas.data.remote.dto.ConnectTokenRequestDto
import kotlinx.coroutines.flow.update

internal class ReconnectBankCoroutine(
    private val connectionId: String,
    private val viewModel: BankViewModel,
) {
    suspend operator fun invoke() {
        // A blank id returns silently, before the access check, with no message and no change to
        // the state.
        if (connectionId.isBlank()) return
        if (viewModel.reportAccessError()) return
        viewModel._uiState.update { it.copy(requestingToken = true) }
        runCatching { viewModel.api.createConnectToken(ConnectTokenRequestDto(connectionId = connectionId)) }
            .onSuccess { response ->
                if (!viewModel.reportAccessError()) {
                    viewModel._uiState.update {
                        it.copy(connectToken = response.token, updatingAccess = true)
                    }
                }
            }
            .onFailure { viewModel.messages.tryEmit("Não consegui abrir a atualização do acesso") }
        viewModel._uiState.update { it.copy(requestingToken = false) }
    }
}
