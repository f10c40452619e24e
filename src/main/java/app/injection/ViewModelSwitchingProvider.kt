/*
 * A Dagger provider that turns its fixed integer id into a newly constructed ViewModel on every
 * call to get. Dependencies come from the application component, from the ViewModel component's
 * own component reference, from its saved state handle, and from static helpers on
 * ViewModelComponentImpl. Helpers such as DebtPaymentService, GoalProgressUseCase, DebtListLoader
 * and TransactionLookup are built inline for each ViewModel. Two imports would clash by simple
 * name and are renamed: app.notifications.SettingsViewModel becomes SecuritySettingsViewModel, and
 * dashboard.DashboardViewModel becomes ReportsViewModel.
 */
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
import app.parcel.GoalFormViewModel
import app.insights.InsightDetailViewModel
import app.insights.InsightsListViewModel
import app.journey.BankPlanViewModel
import app.loader.DebtListLoader
import app.lock.LockViewModel
import app.lookup.TransactionLookup
import gate.GateViewModel
import app.notifications.NotificationSettingsViewModel
import app.confirmemail.ui.OnboardingViewModel
import app.payment.DebtPaymentService
import app.planning.GoalPlanner
import app.plans.PlansViewModel
import app.recent.RecentTransactionsUseCase
import app.settings.DisplayPreferencesViewModel
import app.notifications.PreferencesViewModel
import app.notifications.PrivacyViewModel
import app.notifications.SettingsViewModel as SecuritySettingsViewModel
import app.notifications.ThemeViewModel
import app.more.PlanCacheViewModel
import app.settings.SettingsViewModel
import app.confirmemail.ui.NewsletterViewModel
import dagger.internal.Provider
import app.tools.AppServices
import dashboard.DashboardViewModel as ReportsViewModel
import app.transaction.TransactionViewModel
import app.transaction.TransactionsViewModel
import app.profile.ProfileViewModel
import app.usecase.GoalProgressUseCase
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

/** Cria os ViewModels do componente de ViewModel conforme o id do binding. */
class ViewModelSwitchingProvider<T>(
    val component: AppComponent,
    val viewModelComponent: ViewModelComponentImpl,
    val id: Int
) : Provider<T> {

    /**
     * The id picks the ViewModel, and the cast to T is unchecked. A caller that pairs an id with
     * the wrong type fails only later, with a ClassCastException where the result is used.
     */
    override fun get(): T {
        // The suppression sits on the returned when, so it covers the as T in every branch. T is
        // erased at run time, so none of those casts is checked inside this method.
        @Suppress("UNCHECKED_CAST")
        return when (id) {
            // Ids 0 through 36 are mapped. Any other id throws AssertionError carrying that id, so
            // a new ViewModel needs a branch here.
            0 -> NewsletterViewModel(
                component.authRepositoryProvider.get(),
                component.apiServiceProvider.get(),
                component.settingsRepositoryProvider.get()
            ) as T
            // FinanceViewModel takes the account, credit-card and transaction repositories, then
            // the time source. All are read from component's providers on this call, and id 11
            // reads the same credit-card provider.
            1 -> FinanceViewModel(
                component.accountRepositoryProvider.get(),
                component.creditCardRepositoryProvider.get(),
                component.transactionRepositoryProvider.get(),
                component.timeSourceProvider.get()
            ) as T
            // The Context comes from the Hilt context module's static factory rather than a
            // provider field. Id 33 receives exactly these two arguments in the same order.
            2 -> LockViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                component.appLockRepositoryProvider.get()
            ) as T
            // UpdateChecker reads its dependencies through viewModelComponent.component, while the
            // other arguments use component directly. Both references appear throughout this
            // factory, so keep each argument on the reference it already uses.
            3 -> UpdateViewModel(
                UpdateChecker(
                    viewModelComponent.component.updateRepositoryProvider.get(),
                    viewModelComponent.component.updatePreferencesProvider.get()
                ),
                component.updatePreferencesProvider.get(),
                component.updateManagerProvider.get(),
                component.maintenanceMessageSourceProvider.get(),
                component.appConfigProvider.get()
            ) as T
            // Only the settings repository, which ids 0, 6 and 32 also receive.
            4 -> ThemeViewModel(
                component.settingsRepositoryProvider.get()
            ) as T
            // AppServices is assembled fresh for each AssistantViewModel. It asks the goal
            // repository provider twice, once for GoalPlanner and once directly.
            5 -> AssistantViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                AppServices(
                    viewModelComponent.component.financialSummaryUseCase(),
                    viewModelComponent.component.transactionLookup(),
                    viewModelComponent.goalProgressUseCase(),
                    viewModelComponent.component.categorySpendingUseCase(),
                    GoalPlanner(viewModelComponent.component.goalRepositoryProvider.get()),
                    viewModelComponent.component.goalRepositoryProvider.get(),
                    viewModelComponent.component.timeSourceProvider.get()
                ),
                component.chatHandlerProvider.get(),
                component.conversationRepositoryProvider.get(),
                component.insightRepositoryProvider.get(),
                component.appConfigProvider.get(),
                component.timeSourceProvider.get()
            ) as T
            // The same three arguments as id 0, in the same order, plus the consent preferences
            // that id 32 also takes. emailSignInScreen receives this type as its handler.
            6 -> OnboardingViewModel(
                component.authRepositoryProvider.get(),
                component.apiServiceProvider.get(),
                component.settingsRepositoryProvider.get(),
                component.consentPreferencesProvider.get()
            ) as T
            // The application context, then the backup manager, both read from component.
            7 -> BackupViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                component.backupManagerProvider.get()
            ) as T
            // The bank preferences come from the ViewModel component, not from an
            // application-scope provider.
            8 -> BankViewModel(
                component.apiServiceProvider.get(),
                ViewModelComponentImpl.bankPreferences(viewModelComponent),
                component.demoDataRepositoryProvider.get(),
                component.maintenanceMessageSourceProvider.get(),
                component.appConfigProvider.get(),
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
                component.dataStoreProvider.get()
            ) as T
            // BillingViewModel comes from the checkout package and takes only the API service, as
            // PlansViewModel at id 29 does.
            9 -> BillingViewModel(
                component.apiServiceProvider.get()
            ) as T
            // Only the category repository. Ids 34 and 35 read the same component provider
            // alongside other dependencies.
            10 -> CategoryViewModel(
                component.categoryRepositoryProvider.get()
            ) as T
            // The credit-card repository first, then the organization repository, which ids 20 and
            // 28 also read.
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
                    viewModelComponent.component.timeSourceProvider.get()
                )
            ) as T
            // DebtListLoader is built fresh here from the debt repository reached through
            // viewModelComponent.component, while the time source is read from component.
            13 -> DebtViewModel(
                DebtListLoader(viewModelComponent.component.debtRepositoryProvider.get()),
                component.timeSourceProvider.get()
            ) as T
            // The debt repository, the ViewModel component's goalProgressUseCase(), and the
            // monthViewModelProvider instance, in that order.
            14 -> DebtsViewModel(
                component.debtRepositoryProvider.get(),
                viewModelComponent.goalProgressUseCase(),
                component.monthViewModelProvider.get()
            ) as T
            // App preferences come from a static helper on ViewModelComponentImpl that takes the
            // ViewModel component. bankPreferences and monthRepository are obtained the same way
            // in ids 8, 20 and 24.
            15 -> DisplayPreferencesViewModel(
                ViewModelComponentImpl.appPreferences(viewModelComponent),
                component.privacyPreferencesProvider.get()
            ) as T
            // FeedbackViewModel comes from the feedback package. It takes the feedback repository
            // and the privacy preferences, which ids 15, 20 and 30 also receive.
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
                    viewModelComponent.component.timeSourceProvider.get()
                )
            ) as T
            // Unlike id 17 there is no saved state handle and no separate goal repository; the
            // GoalProgressUseCase is the only argument.
            18 -> GoalListViewModel(
                GoalProgressUseCase(
                    viewModelComponent.component.goalRepositoryProvider.get(),
                    viewModelComponent.component.timeSourceProvider.get()
                )
            ) as T
            // Only the goal repository, read directly from component.
            19 -> GoalFormViewModel(
                component.goalRepositoryProvider.get()
            ) as T
            // This is the largest branch, with sixteen constructor arguments in a fixed order.
            // Inserting a dependency means matching the DashboardViewModel parameter order
            // exactly.
            20 -> DashboardViewModel(
                ViewModelComponentImpl.monthRepository(viewModelComponent),
                component.transactionLookup(),
                component.demoDataRepositoryProvider.get(),
                ViewModelComponentImpl.bankPreferences(viewModelComponent),
                component.insightRepositoryProvider.get(),
                component.monthViewModelProvider.get(),
                component.timeSourceProvider.get(),
                ViewModelComponentImpl.appPreferences(viewModelComponent),
                component.widgetRefresherProvider.get(),
                component.privacyPreferencesProvider.get(),
                component.bannerPreferencesProvider.get(),
                component.apiServiceProvider.get(),
                component.appConfigProvider.get(),
                component.syncSchedulerProvider.get(),
                component.organizationRepositoryProvider.get(),
                component.billingPlanStoreProvider.get()
            ) as T
            // For InsightDetailViewModel the saved state handle comes last, while the debt and
            // goal detail branches pass it first.
            21 -> InsightDetailViewModel(
                component.insightRepositoryProvider.get(),
                component.appConfigProvider.get(),
                viewModelComponent.savedStateHandle
            ) as T
            // Only the insight repository; id 21 adds the app config and the saved state handle.
            22 -> InsightsListViewModel(
                component.insightRepositoryProvider.get()
            ) as T
            // PreferencesViewModel from app.notifications takes only the insight preferences
            // instance.
            23 -> PreferencesViewModel(
                component.insightPreferencesProvider.get()
            ) as T
            // The same monthRepository helper as id 20, then the month ViewModel and the API
            // service.
            24 -> BankPlanViewModel(
                ViewModelComponentImpl.monthRepository(viewModelComponent),
                component.monthViewModelProvider.get(),
                component.apiServiceProvider.get()
            ) as T
            // GateViewModel from the gate package needs only the app config.
            25 -> GateViewModel(
                component.appConfigProvider.get()
            ) as T
            // Only the billing plan store, which ids 20 and 31 also receive.
            26 -> PlanCacheViewModel(
                component.billingPlanStoreProvider.get()
            ) as T
            // Only the notification history holder, read from component.
            27 -> NotificationSettingsViewModel(
                component.notificationHistoryHolderProvider.get()
            ) as T
            // The API service comes before the organization repository. Id 11 pairs that
            // repository with the credit-card repository instead.
            28 -> OrganizationViewModel(
                component.apiServiceProvider.get(),
                component.organizationRepositoryProvider.get()
            ) as T
            // Only the API service, the same single argument as id 9.
            29 -> PlansViewModel(
                component.apiServiceProvider.get()
            ) as T
            // Only the privacy preferences, read from component.
            30 -> PrivacyViewModel(
                component.privacyPreferencesProvider.get()
            ) as T
            // ReportsViewModel is dashboard.DashboardViewModel, not the app.dashboard class at id
            // 20. Here categorySpendingUseCase() is called on component, while id 5 calls it
            // through viewModelComponent.component.
            31 -> ReportsViewModel(
                component.categorySpendingUseCase(),
                component.monthViewModelProvider.get(),
                component.apiServiceProvider.get(),
                component.billingPlanStoreProvider.get()
            ) as T
            // SettingsViewModel receives the crash reporter from the component, alongside the
            // consent preferences.
            32 -> SettingsViewModel(
                component.settingsRepositoryProvider.get(),
                component.crashlyticsProvider.get(),
                component.consentPreferencesProvider.get()
            ) as T
            // SecuritySettingsViewModel is app.notifications.SettingsViewModel, distinct from the
            // app.settings class at id 32. It takes the same context and app lock repository as id
            // 2.
            33 -> SecuritySettingsViewModel(
                ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule),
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
                    viewModelComponent.component.timeSourceProvider.get()
                ),
                TransactionLookup(
                    viewModelComponent.component.transactionRepositoryProvider.get(),
                    viewModelComponent.component.accountRepositoryProvider.get()
                ),
                component.timeSourceProvider.get()
            ) as T
            // This is the highest mapped id. Branches that need no per-ViewModel state use only
            // application-scope providers.
            35 -> TransactionsViewModel(
                component.transactionRepositoryProvider.get(),
                component.categoryRepositoryProvider.get(),
                component.accountRepositoryProvider.get(),
                component.monthViewModelProvider.get(),
                component.timeSourceProvider.get()
            ) as T
            // Only the auth repository, the dependency that ids 0 and 6 also put first.
            36 -> ProfileViewModel(component.authRepositoryProvider.get()) as T
            else -> throw AssertionError(id)
        }
    }
}
