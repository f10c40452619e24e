/*
 * Holds the application-wide Dagger component. It keeps a table of Provider fields, each tied to a
 * numeric id that SwitchingProvider resolves, along with a few factory methods and static DAO
 * accessors. Most providers come from ProviderWrappers.create. Repositories are wrapped in
 * DoubleCheck, which memoizes one instance per component under a lock. Worker factories are
 * wrapped in SingleCheck, which memoizes without locking, so concurrent first calls may each
 * create one. injectArxApplication moves the crash reporter and a Hilt worker factory from these
 * providers into the application, and the use-case methods build new objects on every call from
 * memoized repositories.
 */
package app.injection

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import app.assistant2.FallbackChatHandler
import app.assistant2.LocalChatHandler
import app.assistant2.RemoteChatHandler
import app.auth.AuthRepository
import app.auth.SessionStore
import app.backup.restore.BackupManager
import app.config.MaintenanceMessageSource
import app.database.AccountDao
import app.database.CategoryDao
import app.database.DebtDao
import app.database.GoalDao
import app.database.TransactionDao
import app.dates.MonthViewModel
import app.dates.TimeSource
import app.download.UpdateApi
import app.download.UpdateManager
import app.download.UpdatePreferences
import app.download.UpdateRepository
import app.entry.AppEntryPoint
import app.feedback.FeedbackQueue
import app.feedback.FeedbackSyncer
import app.finance.InsightRepository
import app.finance.loader.AccountRepository
import app.finance.loader.AccountStore
import app.finance.loader.CategoryRepository
import app.finance.loader.ConversationRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.finance.loader.DebtRepository
import app.finance.loader.GoalRepository
import app.finance.loader.PlannedExpenseRepository
import app.finance.loader.RecurringRepository
import app.finance.loader.TransactionRepository
import app.insight.InsightDatabaseHolder
import app.insight.InsightPreferences
import app.lock.LockPreferences
import app.lookup.TransactionLookup
import app.notification.NotificationDependencies
import app.notification.NotificationHistory
import app.notification.NotificationHistoryHolder
import app.prefs.BannersPrefs
import app.prefs.BillingPlanStore
import app.prefs.NotificationPrefs
import app.prefs.OnboardingPrefs
import app.prefs.PrivacyPrefs
import app.providers.ProviderWrappers
import app.provider.model.FinanceRepository
import app.remote.BankApi
import app.startup.EngagementStore
import app.startup.StartupDependencies
import app.usecase.CategorySpendingUseCase
import app.usecase.FinancialSummaryUseCase
import app.widget.WidgetDependencies
import com.landevan.financas.ArxApplication
import com.landevan.financas.data.local.ArxDatabase
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck
import demo.DemoDataRepository
import diagnostics.CrashlyticsProvider
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import runtime.AppRuntimeState
import settings.RemoteSettingsRepository
import sync.FinancialSyncScheduler
import sync.SyncRepository

/**
 * Componente singleton da aplicação: guarda os provedores dos bindings de escopo de aplicação,
 * que o [SwitchingProvider] resolve pelo id.
 */
class AppComponent(
    val applicationContextModule: ApplicationContextModule,
) : ArxApplicationInjector, AppEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
    /**
     * Refers to this same instance. Because it is declared before the provider fields, it is
     * already set when their initializers pass this along.
     */
    val appComponent: AppComponent = this
    /**
     * Every provider captures this component and an id, and SwitchingProvider resolves that id.
     * An id used twice or left unmapped yields the wrong binding or none.
     */
    @JvmField val dataStoreProvider: Provider<DataStore<Preferences>> = ProviderWrappers.create(this, 6)
    /**
     * Across the 61 provider fields the ids run from 0 to 60, each used exactly once. Declaration
     * order does not follow id order, so the next free id is 61, not a number near the field's
     * position.
     */
    @JvmField val sharedPreferencesProvider: Provider<SharedPreferences> = ProviderWrappers.create(this, 7)
    @JvmField val sessionStoreProvider: Provider<SessionStore> = ProviderWrappers.create(this, 5)
    /**
     * Two fields have type Provider<OkHttpClient>, with ids 4 and 32, and two have type
     * Provider<Retrofit>, with ids 3 and 31. The type alone cannot tell the main network stack
     * from the update stack; only the field and its id can.
     */
    @JvmField val okHttpClientProvider: Provider<OkHttpClient> = ProviderWrappers.create(this, 4)
    @JvmField val jsonProvider: Provider<Json> = ProviderWrappers.create(this, 8)
    @JvmField val retrofitProvider: Provider<Retrofit> = ProviderWrappers.create(this, 3)
    @JvmField val apiServiceProvider: Provider<BankApi> = ProviderWrappers.create(this, 2)
    @JvmField val feedbackQueueProvider: Provider<FeedbackQueue> = ProviderWrappers.create(this, 9)
    @JvmField val feedbackRepositoryProvider: Provider<FeedbackSyncer> = ProviderWrappers.create(this, 1)
    /**
     * Ids 0, 10, 26, 28 and 34 are wrapped through SingleCheck instead of ProviderWrappers. Keep the
     * wrapper when moving a line, because it governs how the binding is provided.
     */
    @JvmField val feedbackSyncWorkerFactoryProvider: Provider<WorkerAssistedFactory<*>> = SingleCheck.provider<WorkerAssistedFactory<*>>(SwitchingProvider(this, 0))
    /**
     * Each static DAO accessor in the companion object calls get() on this provider for every DAO
     * it returns.
     */
    @JvmField val databaseProvider: Provider<ArxDatabase> = ProviderWrappers.create(this, 13)
    @JvmField val timeSourceProvider: Provider<TimeSource> = ProviderWrappers.create(this, 14)
    @JvmField val organizationRepositoryProvider: Provider<AppRuntimeState> = ProviderWrappers.create(this, 15)
    /**
     * Ids 12, 16, 17, 18, 22, 23, 40, 54 and 56 go through DoubleCheck. Swapping in
     * ProviderWrappers.create changes how those repositories are provided.
     */
    @JvmField val transactionRepositoryProvider: Provider<TransactionRepository> = DoubleCheck.provider<TransactionRepository>(SwitchingProvider(this, 12))
    @JvmField val categoryRepositoryProvider: Provider<CategoryRepository> = DoubleCheck.provider<CategoryRepository>(SwitchingProvider(this, 16))
    @JvmField val debtRepositoryProvider: Provider<DebtRepository> = DoubleCheck.provider<DebtRepository>(SwitchingProvider(this, 17))
    @JvmField val goalRepositoryProvider: Provider<GoalRepository> = DoubleCheck.provider<GoalRepository>(SwitchingProvider(this, 18))
    @JvmField val appConfigProvider: Provider<RemoteSettingsRepository> = ProviderWrappers.create(this, 19)
    @JvmField val insightPreferencesProvider: Provider<InsightPreferences> = ProviderWrappers.create(this, 20)
    @JvmField val insightDatabaseHolderProvider: Provider<InsightDatabaseHolder> = ProviderWrappers.create(this, 21)
    /**
     * Declared after ids 19 to 21 even though its own id, 11, is lower, so reading the fields in
     * order does not reveal the id sequence.
     */
    @JvmField val insightRepositoryProvider: Provider<InsightRepository> = ProviderWrappers.create(this, 11)
    @JvmField val plannedExpenseRepositoryProvider: Provider<PlannedExpenseRepository> = DoubleCheck.provider<PlannedExpenseRepository>(SwitchingProvider(this, 22))
    @JvmField val creditCardRepositoryProvider: Provider<CreditCardRepositoryImpl> = DoubleCheck.provider<CreditCardRepositoryImpl>(SwitchingProvider(this, 23))
    @JvmField val notificationHistoryProvider: Provider<NotificationHistory> = ProviderWrappers.create(this, 24)
    @JvmField val billingPlanStoreProvider: Provider<BillingPlanStore> = ProviderWrappers.create(this, 25)
    /**
     * Like the other four SingleCheck fields, this one is read in the shown code only as a value
     * in the worker map built by injectArxApplication.
     */
    @JvmField val financialNotificationWorkerFactoryProvider: Provider<WorkerAssistedFactory<*>> = SingleCheck.provider<WorkerAssistedFactory<*>>(SwitchingProvider(this, 10))
    @JvmField val syncRepositoryProvider: Provider<SyncRepository> = ProviderWrappers.create(this, 27)
    @JvmField val financialSyncWorkerFactoryProvider: Provider<WorkerAssistedFactory<*>> = SingleCheck.provider<WorkerAssistedFactory<*>>(SwitchingProvider(this, 26))
    /**
     * The update chain is declared with descending ids: 32, 31, 30 and 29, followed by the
     * preferences at 33. Moving a line keeps working as long as its id stays with its field.
     */
    @JvmField val updateOkHttpClientProvider: Provider<OkHttpClient> = ProviderWrappers.create(this, 32)
    @JvmField val updateRetrofitProvider: Provider<Retrofit> = ProviderWrappers.create(this, 31)
    @JvmField val updateApiProvider: Provider<UpdateApi> = ProviderWrappers.create(this, 30)
    @JvmField val updateRepositoryProvider: Provider<UpdateRepository> = ProviderWrappers.create(this, 29)
    @JvmField val updatePreferencesProvider: Provider<UpdatePreferences> = ProviderWrappers.create(this, 33)
    @JvmField val updateNotificationWorkerFactoryProvider: Provider<WorkerAssistedFactory<*>> = SingleCheck.provider<WorkerAssistedFactory<*>>(SwitchingProvider(this, 28))
    @JvmField val widgetRefreshWorkerFactoryProvider: Provider<WorkerAssistedFactory<*>> = SingleCheck.provider<WorkerAssistedFactory<*>>(SwitchingProvider(this, 34))
    @JvmField val crashlyticsProvider: Provider<CrashlyticsProvider> = ProviderWrappers.create(this, 35)
    @JvmField val privacyPreferencesProvider: Provider<PrivacyPrefs> = ProviderWrappers.create(this, 36)
    @JvmField val widgetDependenciesProvider: Provider<WidgetDependencies> = ProviderWrappers.create(this, 37)
    @JvmField val notificationDependenciesProvider: Provider<NotificationDependencies> = ProviderWrappers.create(this, 38)
    @JvmField val syncSchedulerProvider: Provider<FinancialSyncScheduler> = ProviderWrappers.create(this, 39)
    /**
     * One of the three DoubleCheck repositories that financialSummaryUseCase reads, so every
     * summary use case shares the same account repository instance.
     */
    @JvmField val accountRepositoryProvider: Provider<AccountRepository> = DoubleCheck.provider<AccountRepository>(SwitchingProvider(this, 40))
    @JvmField val engagementStoreProvider: Provider<EngagementStore> = ProviderWrappers.create(this, 41)
    @JvmField val authRepositoryProvider: Provider<AuthRepository> = ProviderWrappers.create(this, 42)
    @JvmField val settingsRepositoryProvider: Provider<OnboardingPrefs> = ProviderWrappers.create(this, 43)
    @JvmField val appLockRepositoryProvider: Provider<LockPreferences> = ProviderWrappers.create(this, 44)
    @JvmField val maintenanceMessageSourceProvider: Provider<MaintenanceMessageSource> = ProviderWrappers.create(this, 46)
    @JvmField val updateManagerProvider: Provider<UpdateManager> = ProviderWrappers.create(this, 45)
    @JvmField val remoteChatHandlerProvider: Provider<RemoteChatHandler> = ProviderWrappers.create(this, 48)
    @JvmField val localChatHandlerProvider: Provider<LocalChatHandler> = ProviderWrappers.create(this, 49)
    /**
     * The fallback handler's field is declared after the remote handler's (48) and the local
     * handler's (49), although its own id, 47, is lower than both.
     */
    @JvmField val chatHandlerProvider: Provider<FallbackChatHandler> = ProviderWrappers.create(this, 47)
    @JvmField val conversationRepositoryProvider: Provider<ConversationRepository> = ProviderWrappers.create(this, 50)
    @JvmField val consentPreferencesProvider: Provider<NotificationPrefs> = ProviderWrappers.create(this, 51)
    @JvmField val backupManagerProvider: Provider<BackupManager> = ProviderWrappers.create(this, 52)
    @JvmField val financeRepositoryProvider: Provider<FinanceRepository> = ProviderWrappers.create(this, 53)
    @JvmField val accountStoreProvider: Provider<AccountStore> = DoubleCheck.provider<AccountStore>(SwitchingProvider(this, 54))
    @JvmField val demoDataRepositoryProvider: Provider<DemoDataRepository> = ProviderWrappers.create(this, 55)
    @JvmField val reconciliationRepositoryProvider: Provider<RecurringRepository> = DoubleCheck.provider<RecurringRepository>(SwitchingProvider(this, 56))
    @JvmField val monthViewModelProvider: Provider<MonthViewModel> = ProviderWrappers.create(this, 57)
    @JvmField val widgetRefresherProvider: Provider<StartupDependencies> = ProviderWrappers.create(this, 58)
    @JvmField val bannerPreferencesProvider: Provider<BannersPrefs> = ProviderWrappers.create(this, 59)
    @JvmField val notificationHistoryHolderProvider: Provider<NotificationHistoryHolder> = ProviderWrappers.create(this, 60)

    /** Builds the activity-retained component (ActivityComponentImpl) that Hilt asks for. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
        // The holder is neither stored nor forwarded. The builder returns itself so the calls can
        // be chained, and build() does not use the holder.
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this
        // Every build() call creates a new ActivityComponentImpl that receives only this
        // application component.
        override fun build(): ActivityRetainedComponent = ActivityComponentImpl(this@AppComponent)
    }

    /** Members of ArxApplication: the crash reporter and the worker factory with the five assisted factories. */
    override fun injectArxApplication(application: ArxApplication) {
        // Assigned before workerFactory. CrashlyticsCollectionSetter reads
        // application.crashReporter, so it relies on this injection having already run.
        application.crashReporter = crashlyticsProvider.get()
        // HiltWorkerFactory looks up the assisted factory by the worker's fully qualified class
        // name, so each key must match its class exactly. Renaming or moving a worker without
        // updating its string leaves that worker without a factory from this map. The map holds
        // providers rather than factories, so each SingleCheck wrapper is resolved only when a
        // worker of that class is first requested.
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
            mapOf(
                "com.landevan.financas.data.feedback.FeedbackSyncWorker" to feedbackSyncWorkerFactoryProvider,
                "com.landevan.financas.data.notifications.FinancialNotificationWorker" to financialNotificationWorkerFactoryProvider,
                "com.landevan.financas.data.sync.FinancialSyncWorker" to financialSyncWorkerFactoryProvider,
                "com.landevan.financas.update.UpdateNotificationWorker" to updateNotificationWorkerFactoryProvider,
                "com.landevan.financas.widget.WidgetRefreshWorker" to widgetRefreshWorkerFactoryProvider,
            ),
        )
    }

    /**
     * Creates a new use case on every call. Its three repositories come from DoubleCheck
     * providers, so separate use cases share one account, debt and planned-expense repository.
     */
    fun financialSummaryUseCase(): FinancialSummaryUseCase {
        return FinancialSummaryUseCase(
            accountRepositoryProvider.get(),
            debtRepositoryProvider.get(),
            plannedExpenseRepositoryProvider.get()
        )
    }

    fun transactionLookup(): TransactionLookup {
        // Calls financialSummaryUseCase(), so each lookup gets its own summary use case, while the
        // transaction repository stays the single DoubleCheck instance.
        return TransactionLookup(transactionRepositoryProvider.get(), financialSummaryUseCase())
    }

    fun categorySpendingUseCase(): CategorySpendingUseCase {
        // Not memoized either: every call pairs the shared transaction and category repositories
        // in a fresh object.
        return CategorySpendingUseCase(transactionRepositoryProvider.get(), categoryRepositoryProvider.get())
    }

    /**
     * Static accessors that take the component as a parameter. They reach databaseProvider
     * directly, so they work from any code that holds an AppComponent.
     */
    companion object {
        @JvmStatic
        fun accountDao(component: AppComponent): AccountDao {
            // get() runs on every call, so caching or scoping the database is left to whatever
            // lies behind id 13.
            val database = component.databaseProvider.get()
            // Each accessor differs only in the DAO method it calls on the database. A new DAO
            // accessor should follow the same four steps.
            val dao = database.accountDao()
            // The DAO is passed to checkNotNullFromProvides before it is returned. Every accessor
            // here keeps this step.
            Preconditions.checkNotNullFromProvides(dao)
            // The local variable is returned, not the checked result. Both are the same reference,
            // because checkNotNullFromProvides throws a NullPointerException instead of returning
            // when the DAO is null.
            return dao
        }

        @JvmStatic
        fun goalDao(component: AppComponent): GoalDao {
            // Same sequence as accountDao: fetch the database, ask it for its goal DAO, reject
            // null, then return the DAO.
            val database = component.databaseProvider.get()
            val dao = database.goalDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun categoryDao(component: AppComponent): CategoryDao {
            // Same sequence for categories. A null DAO throws here, before any caller can receive
            // it.
            val database = component.databaseProvider.get()
            val dao = database.categoryDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun debtDao(component: AppComponent): DebtDao {
            // Same sequence for debts. The database is fetched afresh rather than shared with the
            // other accessors' calls.
            val database = component.databaseProvider.get()
            val dao = database.debtDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }

        @JvmStatic
        fun transactionDao(component: AppComponent): TransactionDao {
            // Same sequence for transactions. Each call goes back through databaseProvider, so
            // repeated calls pass through the provider every time.
            val database = component.databaseProvider.get()
            val dao = database.transactionDao()
            Preconditions.checkNotNullFromProvides(dao)
            return dao
        }
    }
}
