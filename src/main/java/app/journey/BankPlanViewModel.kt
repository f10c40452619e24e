/*
 * Loads a bank plan from BankApi once, when the ViewModel is created, and exposes it read-only as
 * plan, which stays null until the call succeeds. filteredPlan restarts on each currentMonth
 * emission and emits a new default BankPlanDto each time. It stays null until it is first
 * collected.
 */
package app.journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.Repository
import app.dates.MonthViewModel
import app.remote.BankApi
import com.landevan.financas.data.remote.dto.BankPlanDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted

class BankPlanViewModel(
    private val repository: Repository,
    period: MonthViewModel,
    private val api: BankApi
) : ViewModel() {

    /**
     * Stays null if the fetch throws, because runCatching swallows the failure and only a success
     * writes a value.
     */
    private val planState = MutableStateFlow<BankPlanDto?>(null)

    init {
        // carrega o plano da API assim que o ViewModel é criado
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
            runCatching {
                api.getBankPlan()
            }.onSuccess { dto ->
                planState.value = dto
            }
        }
    }

    /** Plano de contas carregado do servidor */
    val plan: StateFlow<BankPlanDto?> = planState.asStateFlow()

    /** Plano derivado do período selecionado */
    val filteredPlan: StateFlow<BankPlanDto?> =
        period.currentMonth
            .flatMapLatest { _ ->
                MutableStateFlow<BankPlanDto>(
                    BankPlanDto()
                )
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
