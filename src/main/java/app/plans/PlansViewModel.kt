/*
 * Loads the bank plan once when the view model is created and publishes it through a read-only
 * StateFlow. The flow starts as null and stays null if the request throws.
 */
package app.plans

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.BankApi
import com.landevan.financas.data.remote.dto.BankPlanDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class PlansViewModel(
    private val api: BankApi,
) : ViewModel() {
    /**
     * Observers see null both before loading finishes and after a failed load.
     */
    private val state = MutableStateFlow<BankPlanDto?>(null)

    val plans: StateFlow<BankPlanDto?> = state.asStateFlow()

    init {
        viewModelScope.launch {
            state.value = try {
                api.getBankPlan()
            } catch (e: Exception) {
                null
            }
        }
    }
}
