/*
 * Removes a bank link through the API. On success it updates the session with the bank's name,
 * confirms to the user and reloads the dashboard; on failure it only shows an error.
 */
package app.bank

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class BankDisconnectJob(
    private val owner: BankViewModel,
    private val bankId: String,
) {
    suspend fun run() {
        if (owner.reportAccessError()) return
            // Looked up before the removal call, while the bank is still in the current state; a
            // null name skips the session update.
            val bankName = owner.uiState.value.connections
                .firstOrNull { bank -> bank.id == bankId }
                ?.institutionName
            val result = runCatching {
                owner.api.removeBankItem(bankId)
            }
            result.onSuccess {
                if (bankName != null) owner.viewModelScope.launch { UpdateSessionCoroutine(owner, bankName).invoke() }
            owner.messages.show("Banco desconectado")
            owner.loadDashboard()
            }.onFailure { owner.messages.show("Não consegui desconectar") }
    }
}
