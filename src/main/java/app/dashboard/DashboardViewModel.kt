/*
 * Holds the dashboard state. On creation it starts four independent coroutines that sync, update
 * the launcher icon, fetch the plan and refresh the remote config, and then it asks the scheduler
 * for an immediate sync. Month-dependent data comes from period.currentMonth through
 * PeriodDataFlow, and flatMapLatest restarts it on every month change. Helper classes receive this
 * instance and write back through its public fields, such as planFlow. Each exposed flow stops
 * collecting its upstream five seconds after its last subscriber leaves.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.landevan.financas.data.remote.dto.BankPlanDto
import settings.RemoteSettingsRepository as AppConfigRepository
import app.config.AppFeature
import app.dates.MonthViewModel
import app.dates.TimeSource
import demo.DemoDataRepository
import app.finance2.Granularity as DisplayMode
import entitlements.EntitlementSyncDispatcher
import app.finance.InsightRepository
import java.time.LocalDate
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import runtime.AppRuntimeState as OrganizationContext
import app.prefs.BannersPrefs
import app.prefs.BillingPlanStore
import app.prefs.PrivacyPrefs
import app.remote.BankApi
import startup.LauncherIconSyncUseCase
import app.lookup.TransactionLookup as LocalStore
import sync.FinancialSyncScheduler
import app.imports.ImportPresenter
import app.sync.OpenFinanceSync

@OptIn(ExperimentalCoroutinesApi::class)
class DashboardViewModel(
    val transactionRepository: ImportPresenter,
    val localStore: LocalStore,
    val demoDataRepository: DemoDataRepository,
    val dispatcher: OpenFinanceSync,
    val insightRepository: InsightRepository,
    val period: MonthViewModel,
    val clock: TimeSource,
    modeDispatcher: EntitlementSyncDispatcher,
    launcherIconSyncUseCase: LauncherIconSyncUseCase,
    val privacyPreferences: PrivacyPrefs,
    val bannerPreferences: BannersPrefs,
    val api: BankApi,
    val appConfigRepository: AppConfigRepository,
    syncScheduler: FinancialSyncScheduler,
    organizationContext: OrganizationContext,
    val planCache: BillingPlanStore,
) : ViewModel() {

    /**
     * PlanCacheLoader sets this after a successful fetch. While it is null, adsState treats the
     * user as having no plan.
     */
    val planFlow = MutableStateFlow<BankPlanDto?>(null)
    val planState = planFlow.asStateFlow()

    init {
        // These launches run concurrently in viewModelScope, whose supervisor job keeps one
        // failing child from cancelling the others. Their completion order is not fixed.
        viewModelScope.launch { InitialDataLoader(this@DashboardViewModel).run() }
        viewModelScope.launch { launcherIconSyncUseCase() }
        viewModelScope.launch { PlanCacheLoader(this@DashboardViewModel).run() }
        viewModelScope.launch { AppConfigRefresher(this@DashboardViewModel).run() }

        syncScheduler.syncNow()

        combine(
            organizationContext.activeOrganizationId,
            MutableStateFlow(emptyList<Any>()),
        ) { organization, members -> organization to members }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    }

    /**
     * This pairs the remote config with the banner preferences flow. It stays null until both
     * sources have emitted at least once.
     */
    val bannerState = combine(
        appConfigRepository.observe(),
        bannerPreferences.bannersFlow,
    ) { config, dismissed -> config to dismissed }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * With kind 0, PeriodDataFlow reads the month before the selected one. For example, selecting
     * March loads February, and selecting January loads the previous December.
     */
    val previousMonthData = period.currentMonth
        .flatMapLatest { PeriodDataFlow(this, 0).run(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * The initial value reports loading as true, with the current month and no summary or
     * insights, so the screen can render before the first combined emission.
     */
    val dashboardState = period.currentMonth
        .flatMapLatest { PeriodDataFlow(this, 1).run(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            DashboardUiState(true, period.currentMonth.value, LocalDate.now(), null, false, null),
        )

    /**
     * Falls back to NORMAL until the dispatcher's first emission.
     */
    val modeState = modeDispatcher.observeMode()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DisplayMode.NORMAL)

    val privacyState = privacyPreferences.hideAppFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Ads are shown only when the ADS flag is on and no plan has been loaded. For example, a flag
     * of true with a null planFlow gives true, and any loaded plan gives false.
     */
    val adsState = combine(
        appConfigRepository.isEnabled(AppFeature.ADS),
        planFlow,
    ) { adsEnabled, plan -> adsEnabled && plan == null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)
}
