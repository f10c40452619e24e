package app.more

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.prefs.BillingPlanStore

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class PlanCacheViewModel(planCache: BillingPlanStore) : ViewModel() {
    /**
     * True on the Pro plan ("Suporte prioritário"), which shows the business items of the "Mais"
     * menu; state lives in this ViewModel's scope.
     */
    val state: StateFlow<Boolean> = planCache.planFlow.map { it == "pro" }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
}
