/*
 * Clears manual data on the repository's own dispatcher and tells the user whether it worked.
 * Exceptions from the clear are caught by runCatching and reach onFailure.
 */
package app.bank

import kotlinx.coroutines.withContext

internal class ManualDataClearJob(private val owner: BankViewModel) {
    suspend fun run() {
        val result = runCatching {
            withContext(owner.demoDataRepository.dispatcher) {
                owner.demoDataRepository.clearManualData()
            }
        }
        result.onSuccess {
            owner.messages.show("Dados manuais apagados — só o sincronizado ficou")
        }.onFailure { owner.messages.show("Não consegui limpar os dados manuais") }
    }
}
