package app.injection

import app.api.ApiService
import app.auth.AuthRepository
import app.backup.restore.BackupManager
import app.database.AccountDao
import app.database.BudgetDao
import app.database.CategoryDao
import app.database.DebtDao
import app.database.TransactionDao
import app.dates.Clock
import app.dates.TimeSource
import app.download.UpdateClient
import app.download.UpdateManager
import app.download.UpdateRepository
import app.entry.AppEntryPoint
import app.finance.InsightRepository
import app.finance.loader.AccountRepository
import app.finance.loader.BudgetRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.DebtRepository
import app.finance.loader.ReconciliationRepository
import app.finance.loader.TransactionRepository
import app.insight.InsightPreferences
import app.lookup.TransactionLookup
import app.network.ConnectivityObserver
import app.network.DataRefreshBus
import app.openfinance.ConnectionRepository
import app.organization.OrganizationRepository
import app.prefs.BannerPreferences
import app.prefs.BillingPlanStore
import app.prefs.ConsentPreferences
import app.prefs.PrivacyPreferences
import app.protection.SecuritySettingsRepository
import app.providers.ProviderWrappers
import app.finance.loader.ConversationRepository
import app.repository.CreditCardRepository
import app.repository.GoalRepository
import app.finance.loader.RecurringRepository
import app.repository.SettingsRepository
import app.security.AppLockRepository
import app.storage.TokenStorage
import app.support.FeedbackRepository
import app.usecase.CategorySpendingUseCase
import app.usecase.FinancialSummaryUseCase
import app.userprefs.UserPreferences
import app.widget.WidgetRefresher
import com.landevan.financas.data.local.ArxDatabase
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Componente singleton da aplicação: guarda os provedores dos bindings de escopo de aplicação,
 * que o [AppProviderFactory] resolve pelo id.
 */
class AppComponent(
    val applicationContextModule: q.q_2,
) : ArxApplicationInjector, AppEntryPoint, xa.c_2, za.a_2 {
    /**
     * Exposes the component as a property so code holding it can reach the same instance without a
     * cast.
     */
    val appComponent: AppComponent = this
    /**
     * Every provider captures this component and an id, and AppProviderFactory resolves that id.
     * An id used twice or left unmapped yields the wrong binding or none.
     */
    val tokenStorageProvider: Aa.c_2<TokenStorage> = ProviderWrappers.create(this, 6)
    val binding7Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 7)
    val binding5Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 5)
    val binding4Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 4)
    val binding8Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 8)
    val binding3Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 3)
    val apiServiceProvider: Aa.c_2<ApiService> = ProviderWrappers.create(this, 2)
    val binding9Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 9)
    val feedbackRepositoryProvider: Aa.c_2<FeedbackRepository> = ProviderWrappers.create(this, 1)
    /**
     * Ids 0, 10, 26, 28 and 34 are wrapped through Aa.d_2 instead of ProviderWrappers. Keep the
     * wrapper when moving a line, because it governs how the binding is provided.
     */
    val binding0Provider: Aa.c_2<Any> = Aa.d_2.a(AppProviderFactory(this, 0))
    /**
     * Property initializers run top to bottom. A provider declared below this line is still null
     * while this one is being built, so put new providers after any they rely on during
     * construction.
     */
    val databaseProvider: Aa.c_2<ArxDatabase> = ProviderWrappers.create(this, 13)
    val clockProvider: Aa.c_2<Clock> = ProviderWrappers.create(this, 14)
    val organizationRepositoryProvider: Aa.c_2<OrganizationRepository> = ProviderWrappers.create(this, 15)
    /**
     * Ids 12, 16, 17, 18, 22, 23, 40, 54 and 56 go through Aa.a_2. Swapping in
     * ProviderWrappers.create changes how those repositories are provided.
     */
    val transactionRepositoryProvider: Aa.c_2<TransactionRepository> = Aa.a_2.a(AppProviderFactory(this, 12))
    val categoryRepositoryProvider: Aa.c_2<CategoryRepository> = Aa.a_2.a(AppProviderFactory(this, 16))
    val debtRepositoryProvider: Aa.c_2<DebtRepository> = Aa.a_2.a(AppProviderFactory(this, 17))
    val goalRepositoryProvider: Aa.c_2<GoalRepository> = Aa.a_2.a(AppProviderFactory(this, 18))
    val connectivityObserverProvider: Aa.c_2<ConnectivityObserver> = ProviderWrappers.create(this, 19)
    val userPreferencesProvider: Aa.c_2<UserPreferences> = ProviderWrappers.create(this, 20)
    val binding21Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 21)
    val insightRepositoryProvider: Aa.c_2<InsightRepository> = ProviderWrappers.create(this, 11)
    val recurringRepositoryProvider: Aa.c_2<RecurringRepository> = Aa.a_2.a(AppProviderFactory(this, 22))
    val creditCardRepositoryProvider: Aa.c_2<CreditCardRepository> = Aa.a_2.a(AppProviderFactory(this, 23))
    val binding24Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 24)
    val billingPlanStoreProvider: Aa.c_2<BillingPlanStore> = ProviderWrappers.create(this, 25)
    val binding10Provider: Aa.c_2<Any> = Aa.d_2.a(AppProviderFactory(this, 10))
    val binding27Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 27)
    val binding26Provider: Aa.c_2<Any> = Aa.d_2.a(AppProviderFactory(this, 26))
    val binding32Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 32)
    val binding31Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 31)
    val binding30Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 30)
    val updateClientProvider: Aa.c_2<UpdateClient> = ProviderWrappers.create(this, 29)
    val updateRepositoryProvider: Aa.c_2<UpdateRepository> = ProviderWrappers.create(this, 33)
    val binding28Provider: Aa.c_2<Any> = Aa.d_2.a(AppProviderFactory(this, 28))
    val binding34Provider: Aa.c_2<Any> = Aa.d_2.a(AppProviderFactory(this, 34))
    val crashlyticsProvider: Aa.c_2<FirebaseCrashlytics> = ProviderWrappers.create(this, 35)
    val privacyPreferencesProvider: Aa.c_2<PrivacyPreferences> = ProviderWrappers.create(this, 36)
    val binding37Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 37)
    val binding38Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 38)
    val insightPreferencesProvider: Aa.c_2<InsightPreferences> = ProviderWrappers.create(this, 39)
    val accountRepositoryProvider: Aa.c_2<AccountRepository> = Aa.a_2.a(AppProviderFactory(this, 40))
    val binding41Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 41)
    val authRepositoryProvider: Aa.c_2<AuthRepository> = ProviderWrappers.create(this, 42)
    val settingsRepositoryProvider: Aa.c_2<SettingsRepository> = ProviderWrappers.create(this, 43)
    val appLockRepositoryProvider: Aa.c_2<AppLockRepository> = ProviderWrappers.create(this, 44)
    val dataRefreshBusProvider: Aa.c_2<DataRefreshBus> = ProviderWrappers.create(this, 46)
    val updateManagerProvider: Aa.c_2<UpdateManager> = ProviderWrappers.create(this, 45)
    val binding48Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 48)
    val binding49Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 49)
    val conversationRepositoryProvider: Aa.c_2<ConversationRepository> = ProviderWrappers.create(this, 47)
    val budgetRepositoryProvider: Aa.c_2<BudgetRepository> = ProviderWrappers.create(this, 50)
    val consentPreferencesProvider: Aa.c_2<ConsentPreferences> = ProviderWrappers.create(this, 51)
    val backupManagerProvider: Aa.c_2<BackupManager> = ProviderWrappers.create(this, 52)
    val binding53Provider: Aa.c_2<Any> = ProviderWrappers.create(this, 53)
    val binding54Provider: Aa.c_2<Any> = Aa.a_2.a(AppProviderFactory(this, 54))
    val connectionRepositoryProvider: Aa.c_2<ConnectionRepository> = ProviderWrappers.create(this, 55)
    val reconciliationRepositoryProvider: Aa.c_2<ReconciliationRepository> = Aa.a_2.a(AppProviderFactory(this, 56))
    val timeSourceProvider: Aa.c_2<TimeSource> = ProviderWrappers.create(this, 57)
    val widgetRefresherProvider: Aa.c_2<WidgetRefresher> = ProviderWrappers.create(this, 58)
    val bannerPreferencesProvider: Aa.c_2<BannerPreferences> = ProviderWrappers.create(this, 59)
    val securitySettingsRepositoryProvider: Aa.c_2<SecuritySettingsRepository> = ProviderWrappers.create(this, 60)

    /**
     * Builds a new use case on every call. Only the repositories behind it come from the
     * providers.
     */
    fun financialSummaryUseCase(): FinancialSummaryUseCase {
        return FinancialSummaryUseCase(
            accountRepositoryProvider.get(),
            debtRepositoryProvider.get(),
            recurringRepositoryProvider.get()
        )
    }

    /**
     * Builds a new FinancialSummaryUseCase for each lookup instead of sharing one.
     */
    fun transactionLookup(): TransactionLookup {
        return TransactionLookup(transactionRepositoryProvider.get(), financialSummaryUseCase())
    }

    /**
     * Returns a new instance on each call, so callers must not expect shared state between two
     * results.
     */
    fun categorySpendingUseCase(): CategorySpendingUseCase {
        return CategorySpendingUseCase(transactionRepositoryProvider.get(), categoryRepositoryProvider.get())
    }

    companion object {
        @JvmStatic
        fun accountDao(component: AppComponent): AccountDao {
            // The database is fetched through its provider on every call. Each DAO accessor below
            // repeats the same steps and differs only in the DAO it reads.
            val database = component.databaseProvider.get()
            val dao = database.accountDao()
            // The DAO is passed to Oc.b_2.n before it is returned. Every accessor here keeps this
            // step.
            Oc.b_2.n(dao)
            return dao
        }

        @JvmStatic
        fun budgetDao(component: AppComponent): BudgetDao {
            val database = component.databaseProvider.get()
            val dao = database.budgetDao()
            Oc.b_2.n(dao)
            return dao
        }

        @JvmStatic
        fun categoryDao(component: AppComponent): CategoryDao {
            val database = component.databaseProvider.get()
            val dao = database.categoryDao()
            Oc.b_2.n(dao)
            return dao
        }

        @JvmStatic
        fun debtDao(component: AppComponent): DebtDao {
            val database = component.databaseProvider.get()
            val dao = database.debtDao()
            Oc.b_2.n(dao)
            return dao
        }

        @JvmStatic
        fun transactionDao(component: AppComponent): TransactionDao {
            val database = component.databaseProvider.get()
            val dao = database.transactionDao()
            Oc.b_2.n(dao)
            return dao
        }
    }
}
