package app.injection;

import androidx.lifecycle.S;

import app.core.AppPreferences;
import app.core.NetworkMonitor;
import app.core.SettingsRepository;
import app.dates.ClockSource;
import app.finance.loader.AccountRepository;
import app.finance.loader.AccountStore;
import app.finance.loader.CategoryRepository;
import app.finance.loader.DebtRepository;
import app.finance.loader.TransactionRepository;
import app.imports.ImportPresenter;
import app.loader.FinanceLoader;
import app.reporting.ReportingService;
import app.session.SessionManager;
import app.settings.SettingsReader;
import app.usecase.AccountBalanceUseCase;
import app.usecase.AppServices;

/**
 * Holds one provider per view model, created eagerly when the component is built; each provider's
 * integer id selects what it creates.
 */
public final class ViewModelComponentImpl implements wa.e_2, za.a_2 {
  public final AppComponent component;
  public final ViewModelSwitchingProvider transferViewModel2Provider;
  public final ViewModelSwitchingProvider importViewModel2Provider;
  public final ViewModelSwitchingProvider recurringTransactionViewModel2Provider;
  public final ViewModelSwitchingProvider accountViewModelProvider;
  public final ViewModelSwitchingProvider addTransactionViewModelProvider;
  public final ViewModelSwitchingProvider budgetViewModelProvider;
  public final ViewModelSwitchingProvider daoProvider;
  public final ViewModelSwitchingProvider dashboardViewModelProvider;
  public final ViewModelSwitchingProvider goalViewModelProvider;
  public final ViewModelSwitchingProvider importViewModelProvider;
  public final ViewModelSwitchingProvider installmentViewModelProvider;
  public final ViewModelSwitchingProvider recurringTransactionFilterViewModelProvider;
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

  public final S lifecycleOwner;


  public ViewModelComponentImpl(AppComponent component, ActivityComponentImpl activityComponent, S lifecycleOwner) {


      this.component = component;

    this.lifecycleOwner = lifecycleOwner;

    // Ids 0 to 35 must stay unique and contiguous; the id, not the field name, decides which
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
  }

  /**
   * Builds a FinanceLoader from a fresh balance use case plus shared settings, debt, preference
   * and reporting objects. Every call creates a new loader and a new use case.
   */
  public static FinanceLoader
      createSyncManager(ViewModelComponentImpl viewModelComponentImpl) {
    // Argument order must match this FinanceLoader constructor overload; createStatementLoader
    // uses a different overload with other arguments.
    return new FinanceLoader(
        viewModelComponentImpl.component.createBalanceUseCase(),
        (SettingsRepository) viewModelComponentImpl.component.settingsProvider.get(),

                              (DebtRepository) viewModelComponentImpl.component.accountRepositoryProvider.get(),
                              (AppPreferences) viewModelComponentImpl.component.appPreferencesProvider.get(),
                              (ReportingService) viewModelComponentImpl.component.reportingProvider.get()) ;
  }

  /**
   * Each call creates new use-case and reader objects, while the repositories come from app-level
   * providers.
   */
  public static ImportPresenter
      createImportPresenter(ViewModelComponentImpl viewModelComponentImpl) {
    // settingsProvider is read twice, once wrapped in a SettingsReader and once passed directly;
    // both uses take whatever get() returns on each call.
    return new ImportPresenter(
        viewModelComponentImpl.component.createReconcileUseCase(),
            new AccountBalanceUseCase(
                    (AccountRepository) viewModelComponentImpl.component.apiClientProvider.get(),
                    (NetworkMonitor) viewModelComponentImpl.component.networkProvider.get()
            ),
            viewModelComponentImpl.createCalendarSource(),
            new SettingsReader((SettingsRepository) viewModelComponentImpl.component.settingsProvider.get()),
        (SettingsRepository) viewModelComponentImpl.component.settingsProvider.get(),
                              (ReportingService) viewModelComponentImpl.component.reportingProvider.get()     );
  }

  /**
   * Builds a FinanceLoader through its eight-argument overload; every dependency is fetched from
   * the app component on each call.
   */
  public static FinanceLoader
      createStatementLoader(ViewModelComponentImpl viewModelComponentImpl) {
    return new FinanceLoader(
        (ClockSource) viewModelComponentImpl.component.clockSourceProvider.get(),
        (AccountStore) viewModelComponentImpl. component.reconciliationProvider.get(),

                              (AccountRepository) viewModelComponentImpl.component.apiClientProvider.get(),
                              (TransactionRepository) viewModelComponentImpl.component.transactionRepositoryProvider.get(),
                              (NetworkMonitor) viewModelComponentImpl.component.networkProvider.get(),
                              (CategoryRepository) viewModelComponentImpl.component.categoryRepositoryProvider.get(),
                              (ReportingService) viewModelComponentImpl.component.reportingProvider.get(),
                              (SessionManager) viewModelComponentImpl.component.sessionProvider.get()  ) ;
  }

  /**
   * Despite its name this returns an AppServices built from the debt repository and reporting
   * service, and a new one on every call.
   */
  public final AppServices createCalendarSource() {
    return new AppServices(
            (DebtRepository) component.accountRepositoryProvider.get(),
            (ReportingService) component.reportingProvider.get()
    );
  }

}
