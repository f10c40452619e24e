/*
 * Requests a connect token for a new bank link after checking online access and the plan limit
 * held in the current state. requestingToken is set before the request and cleared after either
 * outcome. The token is stored only if access is still available when the response arrives. It is
 * stored with updatingAccess false, which marks a new connection rather than a reconnect.
 */
package app.bank

import com.landevan.financas.data.remote.dto.ConnectTokenRequestDto
import java.net.HttpURLConnection
import retrofit2.HttpException
import kotlinx.coroutines.flow.update

internal class ConnectBankCoroutine(
    private val viewModel: BankViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.reportAccessError()) return
        val plan = viewModel._uiState.value.plan
        // This check uses the last loaded plan, so the server can still refuse with 409 below. For
        // example, maxBanks 2 produces "Limite de 2 banco(s) no plano …".
        if (!plan.canConnectMore) {
            viewModel.messages.tryEmit(
                "Limite de ${plan.maxBanks} banco(s) no plano " +
                    "${planDisplayName(plan.plan)}. Desconecte um banco ou faça upgrade.",
            )
            return
        }
        viewModel._uiState.update { it.copy(requestingToken = true) }
        runCatching { viewModel.api.createConnectToken(ConnectTokenRequestDto(connectionId = null)) }
            .onSuccess { response ->
                if (!viewModel.reportAccessError()) {
                    viewModel._uiState.update {
                        it.copy(connectToken = response.token, updatingAccess = false)
                    }
                }
            }
            .onFailure { error ->
                // Limite de bancos do plano atingido (409).
                val limitReached = error is HttpException &&
                    error.code() == HttpURLConnection.HTTP_CONFLICT
                // Quota mensal de autorizações de conexão estourada (429).
                val quotaReached = error is HttpException &&
                    error.code() == 429
                when {
                    limitReached -> {
                        viewModel.messages.tryEmit("Limite de bancos do plano atingido.")
                        // Both limit cases reload the dashboard, unlike the generic failure case.
                        viewModel.loadDashboard()
                    }
                    quotaReached -> {
                        viewModel.messages.tryEmit(
                            "Limite mensal de autorizações atingido. Confira seu plano.",
                        )
                        viewModel.loadDashboard()
                    }
                    else -> viewModel.messages.tryEmit("Não consegui iniciar a conexão com o banco")
                }
            }
        // runCatching catches the failure, so this reset runs after both success and failure.
        viewModel._uiState.update { it.copy(requestingToken = false) }
    }
}
