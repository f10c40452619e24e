package app.injection

import app.assistant.AssistantViewModel
import app.backup.BackupViewModel
import app.bank.BankViewModel
import app.cards.CreditCardViewModel
import app.cards.OrganizationViewModel
import app.category.CategoryViewModel
import checkout.BillingViewModel
import app.compose.actions.FinanceViewModel
import app.dashboard.DashboardViewModel
import app.debt.DebtDetailViewModel
import app.debt.DebtViewModel
import app.debt.DebtsViewModel
import app.download.UpdateChecker
import app.download.UpdateViewModel
import feedback.FeedbackViewModel
import app.parcel.GoalDetailViewModel
import app.parcel.GoalListViewModel
import app.goal.GoalViewModel
import app.insights.InsightDetailViewModel
import app.insights.InsightsListViewModel
import app.journey.BankPlanViewModel
import app.loader.DebtListLoader
import app.lock.LockViewModel
import app.lookup.TransactionLookup
import app.more.MoreViewModel
import app.notifications.NotificationSettingsViewModel
import app.confirmemail.ui.OnboardingViewModel
import app.onboarding.SignUpViewModel
import app.payment.DebtPaymentService
import app.planning.GoalPlanner
import app.plans.PlansViewModel
import app.recent.RecentTransactionsUseCase
import app.reports.ReportsViewModel
import app.settings.DisplayPreferencesViewModel
import app.notifications.PreferencesViewModel
import app.settings.PrivacyViewModel
import app.notifications.SecuritySettingsViewModel
import app.notifications.SettingsViewModel
import app.notifications.ThemeViewModel
import app.subscription.SubscriptionViewModel
import app.tools.AppServices
import app.transaction.TransactionViewModel
import app.transaction.TransactionsViewModel
import app.usecase.GoalProgressUseCase

/** Cria os ViewModels do componente de ViewModel conforme o id do binding. */
class ProviderFactory<T>(
    val component: AppComponent,
    val viewModelComponent: ViewModelComponentImpl,
    val id: Int
) : Aa.c_2<T> {

    /**
     * The id picks the ViewModel, and the cast to T is unchecked. A caller that pairs an id with
     * the wrong type fails only later, with a ClassCastException where the result is used.
     */
    override fun get(): T {
        @Suppress("UNCHECKED_CAST")
        return when (id) {
            // Ids 0 through 35 are mapped. Any other id throws AssertionError carrying that id, so
            // a new ViewModel needs a branch here.
            0 -> OnboardingViewModel(
                component.authRepositoryProvider.get(),
                component.apiServiceProvider.get(),
                component.settingsRepositoryProvider.get()
            ) as T
            1 -> FinanceViewModel(
                component.accountRepositoryProvider.get(),
                component.creditCardRepositoryProvider.get(),
                component.transactionRepositoryProvider.get(),
                component.clockProvider.get()
            ) as T
            2 -> LockViewModel(
                component.applicationContextModule.a,
                component.appLockRepositoryProvider.get()
            ) as T
            // UpdateChecker reads its dependencies through viewModelComponent.component, while the
            // other arguments use component directly. Both references appear throughout this
            // factory, so keep each argument on the reference it already uses.
            3 -> UpdateViewModel(
                UpdateChecker(
                    viewModelComponent.component.updateClientProvider.get(),
                    viewModelComponent.component.updateRepositoryProvider.get()
                ),
                component.updateRepositoryProvider.get(),
                component.updateManagerProvider.get(),
                component.dataRefreshBusProvider.get(),
                component.connectivityObserverProvider.get()
            ) as T
            4 -> ThemeViewModel(
                component.settingsRepositoryProvider.get()
            ) as T
            // AppServices is assembled fresh for each AssistantViewModel. It asks the goal
            // repository provider twice, once for GoalPlanner and once directly.
            5 -> AssistantViewModel(
                component.applicationContextModule.a,
                AppServices(
                    viewModelComponent.component.financialSummaryUseCase(),
                    viewModelComponent.component.transactionLookup(),
                    viewModelComponent.goalProgressUseCase(),
                    viewModelComponent.component.categorySpendingUseCase(),
                    GoalPlanner(viewModelComponent.component.goalRepositoryProvider.get()),
                    viewModelComponent.component.goalRepositoryProvider.get(),
                    viewModelComponent.component.clockProvider.get()
                ),
                component.conversationRepositoryProvider.get(),
                component.budgetRepositoryProvider.get(),
                component.insightRepositoryProvider.get(),
                component.connectivityObserverProvider.get(),
                component.clockProvider.get()
            ) as T
            6 -> SignUpViewModel(
                component.authRepositoryProvider.get(),
                component.apiServiceProvider.get(),
                component.settingsRepositoryProvider.get(),
                component.consentPreferencesProvider.get()
            ) as T
            7 -> BackupViewModel(
                component.applicationContextModule.a,
                component.backupManagerProvider.get()
            ) as T
            // The bank preferences come from the ViewModel component, not from an
            // application-scope provider.
            8 -> BankViewModel(
                component.apiServiceProvider.get(),
                ViewModelComponentImpl.bankPreferences(viewModelComponent),
                component.connectionRepositoryProvider.get(),
                component.dataRefreshBusProvider.get(),
                component.connectivityObserverProvider.get(),
                component.applicationContextModule.a,
                component.tokenStorageProvider.get()
            ) as T
            9 -> BillingViewModel(
                component.apiServiceProvider.get()
            ) as T
            10 -> CategoryViewModel(
                component.categoryRepositoryProvider.get()
            ) as T
            11 -> CreditCardViewModel(
                component.creditCardRepositoryProvider.get(),
                component.organizationRepositoryProvider.get()
            ) as T
            // DebtPaymentService is built per ViewModel from five application-scope dependencies.
            // Only the saved state handle is specific to this ViewModel.
            12 -> DebtDetailViewModel(
                viewModelComponent.savedStateHandle,
                component.debtRepositoryProvider.get(),
                component.accountRepositoryProvider.get(),
                DebtPaymentService(
                    viewModelComponent.component.debtRepositoryProvider.get(),
                    viewModelComponent.component.transactionRepositoryProvider.get(),
                    viewModelComponent.component.reconciliationRepositoryProvider.get(),
                    viewModelComponent.component.categoryRepositoryProvider.get(),
                    viewModelComponent.component.clockProvider.get()
                )
            ) as T
            13 -> DebtViewModel(
                DebtListLoader(viewModelComponent.component.debtRepositoryProvider.get()),
                component.clockProvider.get()
            ) as T
            14 -> DebtsViewModel(
                component.debtRepositoryProvider.get(),
                viewModelComponent.goalProgressUseCase(),
                component.timeSourceProvider.get()
            ) as T
            15 -> DisplayPreferencesViewModel(
                ViewModelComponentImpl.appPreferences(viewModelComponent),
                component.privacyPreferencesProvider.get()
            ) as T
            16 -> FeedbackViewModel(
                component.feedbackRepositoryProvider.get(),
                component.privacyPreferencesProvider.get()
            ) as T
            // GoalDetailViewModel and GoalListViewModel each construct their own
            // GoalProgressUseCase. Other branches take one from
            // viewModelComponent.goalProgressUseCase() instead.
            17 -> GoalDetailViewModel(
                viewModelComponent.savedStateHandle,
                component.goalRepositoryProvider.get(),
                GoalProgressUseCase(
                    viewModelComponent.component.goalRepositoryProvider.get(),
                    viewModelComponent.component.clockProvider.get()
                )
            ) as T
            18 -> GoalListViewModel(
                GoalProgressUseCase(
                    viewModelComponent.component.goalRepositoryProvider.get(),
                    viewModelComponent.component.clockProvider.get()
                )
            ) as T
            19 -> GoalViewModel(
                component.goalRepositoryProvider.get()
            ) as T
            // This is the largest branch, with sixteen constructor arguments in a fixed order.
            // Inserting a dependency means matching the DashboardViewModel parameter order
            // exactly.
            20 -> DashboardViewModel(
                ViewModelComponentImpl.monthRepository(viewModelComponent),
                component.transactionLookup(),
                component.connectionRepositoryProvider.get(),
                ViewModelComponentImpl.bankPreferences(viewModelComponent),
                component.insightRepositoryProvider.get(),
                component.timeSourceProvider.get(),
                component.clockProvider.get(),
                ViewModelComponentImpl.appPreferences(viewModelComponent),
                component.widgetRefresherProvider.get(),
                component.privacyPreferencesProvider.get(),
                component.bannerPreferencesProvider.get(),
                component.apiServiceProvider.get(),
                component.connectivityObserverProvider.get(),
                component.insightPreferencesProvider.get(),
                component.organizationRepositoryProvider.get(),
                component.billingPlanStoreProvider.get()
            ) as T
            // For InsightDetailViewModel the saved state handle comes last, while the debt and
            // goal detail branches pass it first.
            21 -> InsightDetailViewModel(
                component.insightRepositoryProvider.get(),
                component.connectivityObserverProvider.get(),
                viewModelComponent.savedStateHandle
            ) as T
            22 -> InsightsListViewModel(
                component.insightRepositoryProvider.get()
            ) as T
            23 -> PreferencesViewModel(
                component.userPreferencesProvider.get()
            ) as T
            24 -> BankPlanViewModel(
                ViewModelComponentImpl.monthRepository(viewModelComponent),
                component.timeSourceProvider.get(),
                component.apiServiceProvider.get()
            ) as T
            25 -> MoreViewModel(
                component.connectivityObserverProvider.get()
            ) as T
            26 -> SubscriptionViewModel(
                component.billingPlanStoreProvider.get()
            ) as T
            27 -> SecuritySettingsViewModel(
                component.securitySettingsRepositoryProvider.get()
            ) as T
            28 -> OrganizationViewModel(
                component.apiServiceProvider.get(),
                component.organizationRepositoryProvider.get()
            ) as T
            29 -> PlansViewModel(
                component.apiServiceProvider.get()
            ) as T
            30 -> PrivacyViewModel(
                component.privacyPreferencesProvider.get()
            ) as T
            31 -> ReportsViewModel(
                component.categorySpendingUseCase(),
                component.timeSourceProvider.get(),
                component.apiServiceProvider.get(),
                component.billingPlanStoreProvider.get()
            ) as T
            // NotificationSettingsViewModel receives the FirebaseCrashlytics instance from the
            // component, alongside the consent preferences.
            32 -> NotificationSettingsViewModel(
                component.settingsRepositoryProvider.get(),
                component.crashlyticsProvider.get(),
                component.consentPreferencesProvider.get()
            ) as T
            33 -> SettingsViewModel(
                component.applicationContextModule.a,
                component.appLockRepositoryProvider.get()
            ) as T
            // Here TransactionLookup is built with the transaction and account repositories, not
            // through component.transactionLookup(). Changing one construction path does not
            // change the other.
            34 -> TransactionViewModel(
                component.accountRepositoryProvider.get(),
                component.categoryRepositoryProvider.get(),
                component.transactionRepositoryProvider.get(),
                RecentTransactionsUseCase(
                    viewModelComponent.component.transactionRepositoryProvider.get(),
                    viewModelComponent.component.clockProvider.get()
                ),
                TransactionLookup(
                    viewModelComponent.component.transactionRepositoryProvider.get(),
                    viewModelComponent.component.accountRepositoryProvider.get()
                ),
                component.clockProvider.get()
            ) as T
            // This is the highest mapped id. Branches that need no per-ViewModel state use only
            // application-scope providers.
            35 -> TransactionsViewModel(
                component.transactionRepositoryProvider.get(),
                component.categoryRepositoryProvider.get(),
                component.accountRepositoryProvider.get(),
                component.timeSourceProvider.get(),
                component.clockProvider.get()
            ) as T
            else -> throw AssertionError(id)
        }
    }
}
