/*
 * Holds the bank screen state and hands each user action to a short-lived helper object launched
 * in viewModelScope. The helpers get the view model itself and read and write its internal
 * _uiState and messages directly, so they all share one BankUiState and one message stream.
 * Construction starts a dashboard load plus two long-running observers. The connect, reconnect,
 * refresh and sync helpers call reportAccessError first and stop when online access is
 * unavailable.
 */
package app.bank

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.config.MaintenanceMessageSource
import app.sync.OpenFinanceSync
import demo.DemoDataRepository
import settings.RemoteSettingsRepository
import app.remote.BankApi
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landevan.financas.data.remote.dto.BankPlanDto
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BankViewModel(
    internal val api: BankApi,
    internal val transactionRepository: OpenFinanceSync,
    internal val demoDataRepository: DemoDataRepository,
    private val onlineAccess: MaintenanceMessageSource,
    private val appConfig: RemoteSettingsRepository,
    internal val context: Context,
    internal val dataStore: DataStore<Preferences>,
) : ViewModel() {

    /**
     * This is the state before any load: nothing loading, no token, empty lists and a
     * default-constructed BankPlanDto. Any plan check made before the first dashboard load sees
     * those defaults.
     */
    internal val _uiState = MutableStateFlow(
        BankUiState(
            isLoading = false,
            requestingToken = false,
            connections = emptyList(),
            connectToken = null,
            updatingAccess = false,
            disconnectedInstitutions = emptyList(),
            plan = BankPlanDto(),
        ),
    )
    val uiState: StateFlow<BankUiState> = _uiState.asStateFlow()

    /**
     * There is no replay and the extra buffer holds four messages. A message emitted while nobody
     * collects is lost. When four messages are already waiting for a slow collector, tryEmit fails
     * and drops the new message, because the default overflow policy does not let it suspend.
     */
    internal val messages = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val messageFlow: SharedFlow<String> = messages

    /**
     * All three launches run concurrently in viewModelScope and are cancelled together when the
     * view model is cleared.
     */
    init {
        loadDashboard()

        viewModelScope.launch {
            // The observer receives the mutable state and the message flow directly, and gets
            // clearLoading as a callback.
            BankMaintenanceObserver(
                onlineAccess = onlineAccess,
                api = api,
                uiState = _uiState,
                messages = messages,
                onClearLoading = { clearLoading() },
            ).observe()
        }
        viewModelScope.launch { BankStateObserver(this@BankViewModel).run() }
    }

    /**
     * Retorna true e emite a mensagem quando o acesso online está
     * indisponível; os fluxos que falam com o banco param nesse caso.
     */
    internal suspend fun reportAccessError(): Boolean {
        // A null message means access is available; any non-null message is emitted and makes the
        // caller stop.
        val message = onlineAccess.getMaintenanceMessage() ?: return false
        messages.tryEmit(message)
        return true
    }

    /** Limpa o token de conexão/atualização. */
    fun clearLoading() {
        // updatingAccess is reset along with the token because reconnect sets both together.
        _uiState.update { it.copy(connectToken = null, updatingAccess = false) }
    }

    fun loadDashboard() {
        // Each call launches a new, independent refresh, so calls made close together can run at
        // the same time.
        viewModelScope.launch { BankRefreshJob(this@BankViewModel).run() }
    }

    /**
     * Each action returns the launched Job and builds a fresh helper per call, so nothing carries
     * over between calls except what is in _uiState.
     */
    fun connectOpenFinance() = viewModelScope.launch { ConnectBankCoroutine(this@BankViewModel).invoke() }

    fun reconnectBank(connectionId: String) = viewModelScope.launch { ReconnectBankCoroutine(connectionId, this@BankViewModel).invoke() }

    fun syncTransactions() = viewModelScope.launch { SyncTransactionsCoroutine(this@BankViewModel).invoke() }

    fun refreshAllAccounts() = viewModelScope.launch { RefreshAllAccountsCoroutine(this@BankViewModel).invoke() }

    fun updateSession(connectionId: String) = viewModelScope.launch { UpdateSessionCoroutine(this@BankViewModel, connectionId).invoke() }

    /** The bank widget reported [itemId] connected. */
    fun onConnected(itemId: String) = viewModelScope.launch { BankConnectJob(this@BankViewModel, itemId).run() }

    fun disconnect(connectionId: String) = viewModelScope.launch { BankDisconnectJob(this@BankViewModel, connectionId).run() }

    /** "Manter somente contas sincronizadas". */
    fun keepOnlySynced() = viewModelScope.launch { ManualDataClearJob(this@BankViewModel).run() }

    /**
     * Cancelling does the same as clearLoading and does not stop a token request that is already
     * running.
     */
    fun cancelConnectBank() = clearLoading()
}
