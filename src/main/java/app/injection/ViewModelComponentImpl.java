/*
 * Creates the app's Hilt view models: the constructor makes 37 switching providers, ids 0 to 36,
 * each bound to the app component and this instance, and getHiltViewModelMap files each one under
 * a view model class name. The key a provider is stored under, not its field name, tells which
 * class name it serves; for example recurringTransactionViewModel2Provider, id 2, is stored under
 * app.lock.LockViewModel. The static builders and goalProgressUseCase assemble objects from the
 * app component's providers on each call and keep nothing between calls. The assisted map is
 * always empty.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.imports.ImportPresenter;
import app.settings.SettingsReader;
import app.sync.OpenFinanceSync;
import app.usecase.AccountBalanceUseCase;
import app.usecase.AppServices;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import streaks.StreakComposer;

/**
 * Each instance comes from one build() call in AppComponentImpl, so view models created through
 * different instances get different provider objects.
 */
public final class ViewModelComponentImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent, ViewModelComponent {
  /**
   * Source of every repository, use case and time source that the providers and builders below
   * read; set once in the constructor.
   */
  public final AppComponent component;
  /**
   * These 37 fields are set only in the constructor, and the map in getHiltViewModelMap ties each
   * one to a view model class name, whatever the field name suggests.
   */
  public final ViewModelSwitchingProvider transferViewModel2Provider;
  /**
   * Declared here but given the last id, 36, at the end of the constructor; declaration order has
   * no effect on ids.
   */
  public final ViewModelSwitchingProvider profileViewModelProvider;
  public final ViewModelSwitchingProvider importViewModel2Provider;
  public final ViewModelSwitchingProvider recurringTransactionViewModel2Provider;
  public final ViewModelSwitchingProvider accountViewModelProvider;
  public final ViewModelSwitchingProvider addTransactionViewModelProvider;
  public final ViewModelSwitchingProvider budgetViewModelProvider;
  /**
   * Filed under app.confirmemail.ui.OnboardingViewModel in getHiltViewModelMap.
   */
  public final ViewModelSwitchingProvider daoProvider;
  public final ViewModelSwitchingProvider dashboardViewModelProvider;
  public final ViewModelSwitchingProvider goalViewModelProvider;
  public final ViewModelSwitchingProvider importViewModelProvider;
  public final ViewModelSwitchingProvider installmentViewModelProvider;
  public final ViewModelSwitchingProvider recurringTransactionFilterViewModelProvider;
  /**
   * Filed under app.debt.DebtDetailViewModel in getHiltViewModelMap.
   */
  public final ViewModelSwitchingProvider recurringTransactionRepositoryProvider;
  public final ViewModelSwitchingProvider transactionViewModelProvider;
  public final ViewModelSwitchingProvider transactionDeleteViewModelProvider;
  public final ViewModelSwitchingProvider recurringFilterViewModelProvider;
  public final ViewModelSwitchingProvider transferViewModelProvider;
  public final ViewModelSwitchingProvider debtConfigViewModelProvider;
  public final ViewModelSwitchingProvider debtFilterViewModelProvider;
  public final ViewModelSwitchingProvider reportViewModelProvider;
  public final ViewModelSwitchingProvider insightHistoryViewModelProvider;
  public final ViewModelSwitchingProvider insightsViewModelProvider;
  public final ViewModelSwitchingProvider recurringTransactionViewModelProvider;
  public final ViewModelSwitchingProvider recurringViewModelProvider;
  public final ViewModelSwitchingProvider tagViewModelProvider;
  public final ViewModelSwitchingProvider debtStatementDetailViewModelProvider;
  public final ViewModelSwitchingProvider historyFilterViewModelProvider;
  public final ViewModelSwitchingProvider debtConfigOverviewViewModelProvider;
  public final ViewModelSwitchingProvider debtDetailViewModelProvider;
  public final ViewModelSwitchingProvider insightRegionViewModelProvider;
  public final ViewModelSwitchingProvider paymentViewModelProvider;
  public final ViewModelSwitchingProvider insightsHistoryViewModelProvider;
  public final ViewModelSwitchingProvider debtOverviewViewModelProvider;
  public final ViewModelSwitchingProvider historyViewModelProvider;
  public final ViewModelSwitchingProvider settingsViewModelProvider;
  public final ViewModelSwitchingProvider categoryViewModelProvider;

  /**
   * The handle that the builder in AppComponentImpl received; null if savedStateHandle was never
   * called on that builder.
   */
  public final SavedStateHandle savedStateHandle;


  public ViewModelComponentImpl(AppComponent component, ActivityComponentImpl activityComponent, SavedStateHandle savedStateHandle) {


      this.component = component;

    this.savedStateHandle = savedStateHandle;

    // Ids 0 to 36 must stay unique and contiguous; the id, not the field name, decides which
    // object a provider returns, so reordering these lines or renumbering changes what each field
    // yields.
    this.transferViewModel2Provider = new ViewModelSwitchingProvider(component, this, 0);
    this.importViewModel2Provider = new ViewModelSwitchingProvider(component, this, 1);
    this.recurringTransactionViewModel2Provider = new ViewModelSwitchingProvider(component, this, 2);
    this.accountViewModelProvider = new ViewModelSwitchingProvider(component, this, 3);
    this.addTransactionViewModelProvider = new ViewModelSwitchingProvider(component, this, 4);
    this.budgetViewModelProvider = new ViewModelSwitchingProvider(component, this, 5);
    this.daoProvider = new ViewModelSwitchingProvider(component, this, 6);
    this.dashboardViewModelProvider = new ViewModelSwitchingProvider(component, this, 7);
    this.goalViewModelProvider = new ViewModelSwitchingProvider(component, this, 8);
    this.importViewModelProvider = new ViewModelSwitchingProvider(component, this, 9);
    this.installmentViewModelProvider = new ViewModelSwitchingProvider(component, this, 10);
    this.recurringTransactionFilterViewModelProvider = new ViewModelSwitchingProvider(component, this, 11);
    this.recurringTransactionRepositoryProvider = new ViewModelSwitchingProvider(component, this, 12);
    this.transactionViewModelProvider = new ViewModelSwitchingProvider(component, this, 13);
    this.transactionDeleteViewModelProvider = new ViewModelSwitchingProvider(component, this, 14);
    this.recurringFilterViewModelProvider = new ViewModelSwitchingProvider(component, this, 15);
    this.transferViewModelProvider = new ViewModelSwitchingProvider(component, this, 16);
    this.debtConfigViewModelProvider = new ViewModelSwitchingProvider(component, this, 17);
    this.debtFilterViewModelProvider = new ViewModelSwitchingProvider(component, this, 18);
    this.reportViewModelProvider = new ViewModelSwitchingProvider(component, this, 19);
    this.insightHistoryViewModelProvider = new ViewModelSwitchingProvider(component, this, 20);
    this.insightsViewModelProvider = new ViewModelSwitchingProvider(component, this, 21);
    this.recurringTransactionViewModelProvider = new ViewModelSwitchingProvider(component, this, 22);
    this.recurringViewModelProvider = new ViewModelSwitchingProvider(component, this, 23);
    this.tagViewModelProvider = new ViewModelSwitchingProvider(component, this, 24);
    this.debtStatementDetailViewModelProvider = new ViewModelSwitchingProvider(component, this, 25);
    this.historyFilterViewModelProvider = new ViewModelSwitchingProvider(component, this, 26);
    this.debtConfigOverviewViewModelProvider = new ViewModelSwitchingProvider(component, this, 27);
    this.debtDetailViewModelProvider = new ViewModelSwitchingProvider(component, this, 28);
    this.insightRegionViewModelProvider = new ViewModelSwitchingProvider(component, this, 29);
    this.paymentViewModelProvider = new ViewModelSwitchingProvider(component, this, 30);
    this.insightsHistoryViewModelProvider = new ViewModelSwitchingProvider(component, this, 31);
    this.debtOverviewViewModelProvider = new ViewModelSwitchingProvider(component, this, 32);
    this.historyViewModelProvider = new ViewModelSwitchingProvider(component, this, 33);
    this.settingsViewModelProvider = new ViewModelSwitchingProvider(component, this, 34);
    this.categoryViewModelProvider = new ViewModelSwitchingProvider(component, this, 35);
    // Id 36 is the highest, so the 37 ids line up one to one with the 37 entries in
    // getHiltViewModelMap.
    this.profileViewModelProvider = new ViewModelSwitchingProvider(component, this, 36);
  }

  /**
   * The Lumi mood of the home header (DashboardViewModel's mode source): the composer of the month's
   * mood, built from a fresh balance use case and the goal, debt and planned-expense repositories.
   */
  public static StreakComposer
      appPreferences(ViewModelComponentImpl viewModelComponentImpl) {
    // Each call builds a new StreakComposer. The repositories and time source come from the app
    // component's providers, so whether they are shared between composers depends on those
    // providers. financialSummaryUseCase() is called on every build.
    return new StreakComposer(
        viewModelComponentImpl.component.financialSummaryUseCase(),
        viewModelComponentImpl.component.goalRepositoryProvider.get(),
        viewModelComponentImpl.component.debtRepositoryProvider.get(),
        viewModelComponentImpl.component.plannedExpenseRepositoryProvider.get(),
        viewModelComponentImpl.component.timeSourceProvider.get());
  }

  /**
   * Builds a new ImportPresenter on each call. It uses a transaction lookup, a new
   * AccountBalanceUseCase over the account and credit card repositories, a new AppServices from
   * goalProgressUseCase, a SettingsReader over the goal repository, the goal repository itself and
   * the time source.
   */
  public static ImportPresenter
      monthRepository(ViewModelComponentImpl viewModelComponentImpl) {
    // goalRepositoryProvider.get() runs twice here, once for the SettingsReader and once for the
    // presenter; the two share one instance only if that provider returns the same object each
    // time.
    return new ImportPresenter(
        viewModelComponentImpl.component.transactionLookup(),
            new AccountBalanceUseCase(
                    viewModelComponentImpl.component.accountRepositoryProvider.get(),
                    viewModelComponentImpl.component.creditCardRepositoryProvider.get()
            ),
            viewModelComponentImpl.goalProgressUseCase(),
            new SettingsReader(viewModelComponentImpl.component.goalRepositoryProvider.get()),
        viewModelComponentImpl.component.goalRepositoryProvider.get(),
        viewModelComponentImpl.component.timeSourceProvider.get());
  }

  /**
   * Builds the Open Finance import; every dependency is fetched from the app component on each
   * call.
   */
  public static OpenFinanceSync
      bankPreferences(ViewModelComponentImpl viewModelComponentImpl) {
    // Both accountStoreProvider and accountRepositoryProvider are read; they are distinct
    // providers on the app component, and both reach the sync.
    return new OpenFinanceSync(
        viewModelComponentImpl.component.financeRepositoryProvider.get(),
        viewModelComponentImpl.component.accountStoreProvider.get(),
        viewModelComponentImpl.component.accountRepositoryProvider.get(),
        viewModelComponentImpl.component.transactionRepositoryProvider.get(),
        viewModelComponentImpl.component.creditCardRepositoryProvider.get(),
        viewModelComponentImpl.component.categoryRepositoryProvider.get(),
        viewModelComponentImpl.component.timeSourceProvider.get(),
        viewModelComponentImpl.component.organizationRepositoryProvider.get());
  }

  /**
   * The month's debts of the home and debt screens: an AppServices built from the debt repository
   * and the time source, and a new one on every call.
   */
  public final AppServices goalProgressUseCase() {
    // monthRepository calls this, so each ImportPresenter built there gets its own AppServices
    // over the same debt repository provider.
    return new AppServices(
            component.debtRepositoryProvider.get(),
            component.timeSourceProvider.get()
    );
  }

  /** The view models this component creates, by class name (the keys of AppComponentImpl). */
  @Override
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    // Sized for the 37 entries below, one per provider id from 0 to 36.
    MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(37);
    // Entries follow id order 0 to 36 and the key order of AppComponentImpl.createClassNameMap, so
    // the nth key here gets the provider with id n-1. For example, feedback.FeedbackViewModel, the
    // 17th key, gets transferViewModelProvider, id 16.
    builder.put("app.confirmemail.ui.NewsletterViewModel", (Provider) transferViewModel2Provider);
    builder.put("app.compose.actions.FinanceViewModel", (Provider) importViewModel2Provider);
    builder.put("app.lock.LockViewModel", (Provider) recurringTransactionViewModel2Provider);
    builder.put("app.download.UpdateViewModel", (Provider) accountViewModelProvider);
    builder.put("app.notifications.ThemeViewModel", (Provider) addTransactionViewModelProvider);
    builder.put("app.assistant.AssistantViewModel", (Provider) budgetViewModelProvider);
    builder.put("app.confirmemail.ui.OnboardingViewModel", (Provider) daoProvider);
    builder.put("app.backup.BackupViewModel", (Provider) dashboardViewModelProvider);
    builder.put("app.bank.BankViewModel", (Provider) goalViewModelProvider);
    builder.put("checkout.BillingViewModel", (Provider) importViewModelProvider);
    builder.put("app.category.CategoryViewModel", (Provider) installmentViewModelProvider);
    builder.put("app.cards.CreditCardViewModel", (Provider) recurringTransactionFilterViewModelProvider);
    builder.put("app.debt.DebtDetailViewModel", (Provider) recurringTransactionRepositoryProvider);
    builder.put("app.debt.DebtViewModel", (Provider) transactionViewModelProvider);
    builder.put("app.debt.DebtsViewModel", (Provider) transactionDeleteViewModelProvider);
    builder.put("app.settings.DisplayPreferencesViewModel", (Provider) recurringFilterViewModelProvider);
    builder.put("feedback.FeedbackViewModel", (Provider) transferViewModelProvider);
    builder.put("app.parcel.GoalDetailViewModel", (Provider) debtConfigViewModelProvider);
    builder.put("app.parcel.GoalListViewModel", (Provider) debtFilterViewModelProvider);
    builder.put("app.parcel.GoalFormViewModel", (Provider) reportViewModelProvider);
    builder.put("app.dashboard.DashboardViewModel", (Provider) insightHistoryViewModelProvider);
    builder.put("app.insights.InsightDetailViewModel", (Provider) insightsViewModelProvider);
    builder.put("app.insights.InsightsListViewModel", (Provider) recurringTransactionViewModelProvider);
    builder.put("app.notifications.PreferencesViewModel", (Provider) recurringViewModelProvider);
    builder.put("app.journey.BankPlanViewModel", (Provider) tagViewModelProvider);
    builder.put("gate.GateViewModel", (Provider) debtStatementDetailViewModelProvider);
    builder.put("app.more.PlanCacheViewModel", (Provider) historyFilterViewModelProvider);
    builder.put("app.notifications.NotificationSettingsViewModel", (Provider) debtConfigOverviewViewModelProvider);
    builder.put("app.cards.OrganizationViewModel", (Provider) debtDetailViewModelProvider);
    builder.put("app.plans.PlansViewModel", (Provider) insightRegionViewModelProvider);
    builder.put("app.notifications.PrivacyViewModel", (Provider) paymentViewModelProvider);
    // This key and app.dashboard.DashboardViewModel, which gets id 20, are separate keys with
    // separate providers; this one gets id 31.
    builder.put("dashboard.DashboardViewModel", (Provider) insightsHistoryViewModelProvider);
    builder.put("app.settings.SettingsViewModel", (Provider) debtOverviewViewModelProvider);
    builder.put("app.notifications.SettingsViewModel", (Provider) historyViewModelProvider);
    builder.put("app.transaction.TransactionViewModel", (Provider) settingsViewModelProvider);
    builder.put("app.transaction.TransactionsViewModel", (Provider) categoryViewModelProvider);
    builder.put("app.profile.ProfileViewModel", (Provider) profileViewModelProvider);
    // The map is rebuilt on each call but holds the providers made in the constructor, so repeated
    // calls hand out the same 37 provider objects.
    return LazyClassKeyMap.of(builder.build());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    // Returns an empty map, so this component offers no assisted factories.
    return Collections.emptyMap();
  }

}
