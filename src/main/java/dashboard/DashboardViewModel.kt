/*
 * Supplies the dashboard's state from a shared month source and the spending queries. Every report
 * flow is derived from period.currentMonth, so prev and next, which only move that month, cause
 * all flows to requery. Flows share with WhileSubscribed, so queries run only while the screen
 * collects them. The plan starts as "free" and is replaced once, at construction, by the bank
 * API's answer.
 */
package dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.BankApi
import app.usecase.CategorySpendingUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import app.dates.DateRangeFactory
import app.dates.MonthViewModel
import java.time.YearMonth
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.budget.Report
import app.prefs.BillingPlanStore

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val repository: CategorySpendingUseCase,
    private val period: MonthViewModel,
    val api: BankApi,
    val planCache: BillingPlanStore,
) : ViewModel() {
    /**
     * The current month value is the initial value, so the selector has a label on the first
     * frame.
     */
    val currentMonthState: StateFlow<YearMonth> = period.currentMonth.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        period.currentMonth.value,
    )

    /**
     * flatMapLatest cancels the previous month's query when the month changes. The value is null
     * until the first report, which the screen shows as loading.
     */
    val overviewState: StateFlow<Report?> = period.currentMonth
        .flatMapLatest { month ->
            repository.monthly(DateRangeFactory.fromMonth(month = month))
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Últimos três meses, do mais antigo ao atual
    val trendState: StateFlow<List<Report>?> = period.currentMonth
        .flatMapLatest { month ->
            combine(
                repository.monthly(DateRangeFactory.fromMonth(month = month.minusMonths(2))),
                repository.monthly(DateRangeFactory.fromMonth(month = month.minusMonths(1))),
                repository.monthly(DateRangeFactory.fromMonth(month = month)),
            ) { twoMonthsAgo, lastMonth, current -> listOf(twoMonthsAgo, lastMonth, current) }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Until the API responds, or if it fails, the screen treats the user as free.
     */
    private val planState = MutableStateFlow("free")
    val planStateFlow: StateFlow<String> = planState.asStateFlow()

    init {
        // Falha na consulta mantém o plano atual
        viewModelScope.launch {
            // Any exception from the call gives null and ends the coroutine, which leaves both the
            // state and the cache untouched.
            val plan = runCatching { api.getBankPlan() }.getOrNull() ?: return@launch
            planState.value = plan.plan
            // The new plan is published to the UI before it is saved, and nothing in this class
            // reads the cache back.
            planCache.save(plan.plan)
        }
    }

    /**
     * prev and next only shift the shared month, and the flows above pick up the change.
     */
    fun prev() = period.previousMonth()

    fun next() = period.nextMonth()
}
