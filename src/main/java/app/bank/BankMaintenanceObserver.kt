/*
 * Turns on the remote maintenance flag into screen updates: each time it switches on, the
 * configured maintenance message is posted, the loading and token-request flags are cleared in the
 * caller's UI state, and the loading-clear callback runs. observe must run in a coroutine that
 * lives as long as the screen.
 */
package app.bank

import app.config.MaintenanceMessageSource
import app.remote.BankApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

/**
 * Follows the maintenance switch of the app config: when online features go into maintenance, the
 * message is shown, loading stops and a pending connect token is dropped. Never returns on its own.
 */
internal class BankMaintenanceObserver(
    private val onlineAccess: MaintenanceMessageSource,
    private val api: BankApi,
    private val uiState: MutableStateFlow<BankUiState>,
    private val messages: MutableSharedFlow<String>,
    private val onClearLoading: () -> Unit,
) {
    suspend fun observe() {
        // distinctUntilChanged makes a repeated true act only once; a later false then true acts
        // again. A false value does nothing, so leaving maintenance restores no state.
        onlineAccess.configFlow.distinctUntilChanged().collect { maintenance ->
            if (!maintenance) return@collect
            onlineAccess.getMaintenanceMessage()?.let { messages.tryEmit(it) }
            uiState.update { it.copy(isLoading = false, requestingToken = false) }
            onClearLoading()
        }
    }
}
