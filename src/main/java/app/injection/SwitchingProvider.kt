/*
 * Builds objects for the app's dependency graph on demand. get() switches on the integer id fixed
 * at construction and runs the one branch for it, pulling that branch's inputs from the shared
 * AppComponent's provider fields, from static AppComponent helpers, or from the application
 * context. Inputs arrive untyped and are cast to the constructor's parameter types, and the
 * finished object is cast to T, so each id must be paired with the matching T. The network
 * branches chain together: a BankApi is created from a Retrofit, the Retrofit wraps an
 * OkHttpClient and a Json, and that client's AuthInterceptor is given a SessionStore backed by a
 * DataStore and SharedPreferences. Most repository branches follow one pattern: a Room DAO,
 * usually a TimeSource, and the scope from ApplicationScopes.scope(). get() caches nothing, so
 * every call constructs a new object.
 */
package app.injection

import app.auth.AuthRepository
import app.auth.SessionStore
import app.backup.restore.BackupManager
import app.assistant2.FallbackChatHandler
import app.assistant2.LocalChatHandler
import app.assistant2.RemoteChatHandler
import com.landevan.financas.BuildConfig
import com.landevan.financas.data.local.ArxDatabase
import app.insights2.InsightComposer
import app.config.MaintenanceMessageSource
import diagnostics.CrashlyticsProvider
import app.startup.EngagementStore
import app.startup.StartupDependencies
import app.feedback.FeedbackQueue
import app.feedback.FeedbackSyncer
import app.provider.model.FinanceRepository
import app.insight.InsightDatabaseHolder
import app.insight.InsightPreferences
import insights.InsightRepositoryImpl
import app.insight.MonthlySummaryBuilder
import app.lock.LockPreferences
import network.AuthInterceptor
import app.remote.BankApi
import app.notification.NotificationDependencies
import app.notification.NotificationHistory
import app.notification.NotificationHistoryHolder
import app.prefs.BannersPrefs
import app.prefs.BillingPlanStore
import app.prefs.NotificationPrefs
import app.prefs.OnboardingPrefs
import app.prefs.PrivacyPrefs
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
import runtime.AppRuntimeState
import app.db.schema.CategorySeedMigration
import settings.RemoteSettingsRepository
import streaks.StreakComposer
import support.ApplicationScopes
import support.DataStoreFileProducer
import sync.SyncRepository
import sync.FinancialSyncScheduler
import demo.DemoDataRepository
import app.database.AccountTypeConverter
import app.database.DebtEnumConverter
import app.database.EnumConverters
import app.database.PriorityGoalConverter
import app.database.SyncResultConverter
import app.database.SyncStateHolder
import app.dates.MonthViewModel
import app.dates.TimeSource
import app.download.UpdateApi
import app.download.UpdateManager
import app.download.UpdatePreferences
import app.download.UpdateRepository
import app.finance.loader.PlannedExpenseSource
import app.widget.WidgetDependencies
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider
import java.time.Clock
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Creates the binding selected by [providerId], reading its dependencies from [container].
 */
class SwitchingProvider<T : Any>(@JvmField val container: AppComponent, val providerId: Int) : Provider<T> {

    /**
     * Resolves providerId through a single when expression and returns what the matching branch
     * builds. Ids 0 to 60 are handled, and any other id ends in the AssertionError carrying that
     * id. Inputs are fetched inside each branch, so one get() can trigger get() on other
     * providers. For example, building a FeedbackSyncer first needs a BankApi. The branch that
     * makes a BankApi needs a Retrofit, whose branch needs an OkHttpClient and a Json. Because
     * nothing is stored, the caller has to hold or wrap this provider if a binding must stay a
     * single instance.
     */
    public override fun `get`(): T {
        // Covers the casts in every branch. Provider values come back untyped and are cast to the
        // constructor's parameter types, so a provider field wired to the wrong binding fails with
        // ClassCastException while this branch runs, not at compile time.
        @Suppress("UNCHECKED_CAST")
        val result = when (this.providerId) {
            0 -> {
                // The WorkerFactory branches (ids 0, 10, 26 and 28) pass this provider with an
                // index from 0 to 3. Through the public container field, the factory can reach the
                // same AppComponent that these branches read.
                WorkerFactory(this, 0)
            }
            1 -> {
                val instance = container.apiServiceProvider.get()
                val instance1 = container.feedbackQueueProvider.get()
                // The application context comes from Hilt's ApplicationContextModule factory
                // function rather than from a provider field. Every branch here that needs a
                // Context makes this same call.
                val instance2 = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                FeedbackSyncer(instance as BankApi, instance1 as FeedbackQueue, instance2)
            }
            2 -> {
                // Retrofit.create returns a proxy implementing the BankApi interface. Each call on
                // it goes through the Retrofit taken from retrofitProvider, so that Retrofit's
                // base URL, client and converter apply to every request.
                val instance = container.retrofitProvider.get()
                (instance as Retrofit).create(BankApi::class.java)
            }
            3 -> {
                val instance = container.okHttpClientProvider.get()
                val instance2 = container.jsonProvider.get()
                Retrofit.Builder().apply {
                    // The base URL is fixed at build time through BuildConfig. Retrofit's builder
                    // throws if a base URL with a path does not end in a slash, so a bad value
                    // surfaces the first time this branch runs.
                    baseUrl(BuildConfig.BACKEND_BASE_URL)
                    client(instance as OkHttpClient)
                    // The converter is built from the Json in jsonProvider, so those Json settings
                    // decide how request and response bodies are encoded and decoded. Request
                    // bodies are sent with the application/json media type.
                    addConverterFactory((instance2 as Json).asConverterFactory("application/json".toMediaType()))
                }.build()
            }
            4 -> {
                val instance = container.sessionStoreProvider.get()
                OkHttpClient.Builder().apply {
                    // Application interceptors run in the order they are added. A request
                    // therefore passes AuthInterceptor before it reaches the logging interceptor.
                    // With level NONE, the logging interceptor writes nothing.
                    addInterceptor(AuthInterceptor(instance as SessionStore))
                    addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
                    // Connecting may take at most 20 s, and each read may wait at most 30 s. No
                    // callTimeout is set, and OkHttp's default is no limit, so a slow but steady
                    // response is never cut off as a whole.
                    connectTimeout(20, TimeUnit.SECONDS)
                    readTimeout(30, TimeUnit.SECONDS)
                }.build()
            }
            5 -> {
                val instance = container.dataStoreProvider.get()
                val instance2 = container.sharedPreferencesProvider.get()
                // SessionStore is given both the preferences DataStore and the SharedPreferences
                // from sharedPreferencesProvider. Which values go to which store is decided inside
                // SessionStore.
                SessionStore(instance as DataStore<Preferences>, instance2 as SharedPreferences)
            }
            6 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                // The DataStore gets its own scope. SupervisorJob keeps one failed child from
                // cancelling the others, and Dispatchers.IO keeps file reads and writes off the
                // main thread. The library allows only one active DataStore per file in a process,
                // so this branch must not leave two live instances for the same file. Many
                // branches below take dataStoreProvider as an input.
                PreferenceDataStoreFactory.create(
                    scope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
                    produceFile = DataStoreFileProducer(instance, 0),
                )
            }
            7 -> {
                // Session preferences encrypted with a key held in the Android keystore
                val context = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                context.applicationContext
                // getOrCreate returns the alias of an AES-256-GCM master key kept in the Android
                // keystore, generating the key on first use. Later calls return the same alias, so
                // values written in one launch can be decrypted in the next.
                val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                // Preference names are encrypted with AES256_SIV, which is deterministic, so the
                // same name always maps to the same stored key and lookups still work. Values are
                // encrypted with AES256_GCM.
                EncryptedSharedPreferences.create(
                    "nexuro_session_secure",
                    masterKeyAlias,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                )
            }
            8 -> {
                // Binding 8 is the Json built with the settings of DispatchFunction(6): unknown keys
                // are ignored and null values are not written.
                Json {
                    ignoreUnknownKeys = true
                    // With explicitNulls off, decoding also accepts a missing field for a nullable
                    // property without a default and reads it as null. Responses may therefore
                    // leave such fields out without causing an error.
                    explicitNulls = false
                }
            }
            9 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                val instance1 = container.jsonProvider.get()
                // FeedbackQueue takes the value of jsonProvider, the same provider the Retrofit
                // branches use for their converter, along with the application context.
                FeedbackQueue(instance, instance1 as Json)
            }
            10 -> {
                WorkerFactory(this, 1)
            }
            11 -> {
                // The three use cases come from calling AppComponent methods, not from provider
                // fields. The rest of the builder's inputs are provider lookups cast to their
                // expected types.
                val useCase = container.financialSummaryUseCase()
                val useCase2 = container.transactionLookup()
                val useCase3 = container.categorySpendingUseCase()
                val instance = container.transactionRepositoryProvider.get()
                val instance2 = container.categoryRepositoryProvider.get()
                val instance3 = container.debtRepositoryProvider.get()
                val instance4 = container.goalRepositoryProvider.get()
                val instance5 = container.appConfigProvider.get()
                val instance6 = container.timeSourceProvider.get()
                // MonthlySummaryBuilder is constructed inline and handed only to the
                // InsightRepositoryImpl below. No other branch in this class receives this
                // builder.
                val monthlySummaryBuilder = MonthlySummaryBuilder(
                    useCase,
                    useCase2,
                    useCase3,
                    instance as TransactionRepository,
                    instance2 as CategoryRepository,
                    instance3 as DebtRepository,
                    instance4 as GoalRepository,
                    instance5 as RemoteSettingsRepository,
                    instance6 as TimeSource,
                )
                // InsightComposer is also created here, with a fixed argument, instead of coming
                // from a provider. Changing how it is built means editing this branch.
                val rules = InsightComposer(28)
                val instance7 = container.insightPreferencesProvider.get()
                // appConfigProvider and timeSourceProvider are read a second time for the
                // repository. Whether these are the same objects given to the builder depends on
                // how those providers are wrapped.
                val instance8 = container.appConfigProvider.get()
                val instance9 = container.insightDatabaseHolderProvider.get()
                val instance10 = container.timeSourceProvider.get()
                InsightRepositoryImpl(
                    monthlySummaryBuilder,
                    rules,
                    instance7 as InsightPreferences,
                    instance8 as RemoteSettingsRepository,
                    instance9 as InsightDatabaseHolder,
                    instance10 as TimeSource,
                )
            }
            12 -> {
                val instance = container.databaseProvider.get()
                // DAOs come from static AppComponent helpers that take the container. The whole
                // ArxDatabase is passed as well, so TransactionRepository holds both the database
                // and its DAOs.
                val it = AppComponent.transactionDao(container)
                val it2 = AppComponent.accountDao(container)
                val instance5 = container.timeSourceProvider.get()
                val instance6 = container.organizationRepositoryProvider.get()
                // ApplicationScopes.scope() is called directly rather than through a provider.
                // Every repository branch below that needs a scope does the same.
                val instance7 = ApplicationScopes.scope()
                TransactionRepository(
                    instance as ArxDatabase,
                    it,
                    it2,
                    instance5 as TimeSource,
                    instance6 as AppRuntimeState,
                    instance7,
                )
            }
            13 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                // The database file name and the migration list are fixed here. No destructive
                // fallback is set, so Room fails when opening a file with an older version that
                // ArxDatabase.MIGRATIONS does not cover step by step.
                Room.databaseBuilder(
                    instance,
                    ArxDatabase::class.java,
                    "arx-financas.db",
                ).addMigrations(*ArxDatabase.MIGRATIONS).addCallback(CategorySeedMigration).build()
            }
            14 -> {
                // The zone is read once. A TimeSource built here keeps the zone that was in effect
                // when it was created, even if the device zone changes later. The clock and the
                // zone always agree because both come from the same ZoneId.
                val zoneId = ZoneId.systemDefault()
                TimeSource(Clock.system(zoneId), zoneId)
            }
            15 -> {
                AppRuntimeState()
            }
            16 -> {
                val it = AppComponent.categoryDao(container)
                val instance5 = ApplicationScopes.scope()
                // CategoryRepository needs only its DAO and the scope, with no database object and
                // no TimeSource.
                CategoryRepository(it, instance5)
            }
            17 -> {
                val instance = container.databaseProvider.get()
                val it = AppComponent.debtDao(container)
                val instance5 = container.timeSourceProvider.get()
                val instance6 = ApplicationScopes.scope()
                DebtRepository(
                    instance as ArxDatabase,
                    it,
                    instance5 as TimeSource,
                    instance6,
                )
            }
            18 -> {
                val instance = container.databaseProvider.get()
                val it = AppComponent.goalDao(container)
                // The database is read from the provider a second time and cast, so
                // goalContributionDao() can be called on it. The first value is still the one
                // passed to GoalRepository.
                val instance3 = container.databaseProvider.get() as ArxDatabase
                val instance4 = instance3.goalContributionDao()
                // checkNotNullFromProvides throws a NullPointerException when the DAO method
                // returned null. A missing DAO therefore fails here, at construction, instead of
                // later inside the repository.
                Preconditions.checkNotNullFromProvides(instance4)
                val instance5 = container.timeSourceProvider.get()
                val instance6 = ApplicationScopes.scope()
                GoalRepository(
                    instance as ArxDatabase,
                    it,
                    instance4,
                    instance5 as TimeSource,
                    instance6,
                )
            }
            19 -> {
                val instance = container.apiServiceProvider.get()
                val instance2 = container.dataStoreProvider.get()
                val instance3 = container.jsonProvider.get()
                // Branches 11, 37, 46 and others cast the value of appConfigProvider to
                // RemoteSettingsRepository. The object built here combines the BankApi, the
                // DataStore and the Json.
                RemoteSettingsRepository(
                    instance as BankApi,
                    instance2 as DataStore<Preferences>,
                    instance3 as Json,
                )
            }
            20 -> {
                val instance = container.dataStoreProvider.get()
                InsightPreferences(instance as DataStore<Preferences>)
            }
            21 -> {
                val instance = container.databaseProvider.get()
                InsightDatabaseHolder(instance as ArxDatabase)
            }
            22 -> {
                val instance = container.databaseProvider.get() as ArxDatabase
                // Branches 22, 23, 50, 54, 55 and 56 share one pattern: call a DAO method on
                // ArxDatabase, null-check the result, then build the repository with the scope
                // and, in most of them, the TimeSource.
                val it = instance.plannedExpenseDao()
                Preconditions.checkNotNullFromProvides(it)
                val instance4 = container.timeSourceProvider.get()
                val instance5 = ApplicationScopes.scope()
                PlannedExpenseRepository(
                    it,
                    instance4 as TimeSource,
                    instance5,
                )
            }
            23 -> {
                val instance = container.databaseProvider.get() as ArxDatabase
                val it = instance.creditCardDao()
                Preconditions.checkNotNullFromProvides(it)
                val instance4 = container.timeSourceProvider.get()
                val instance5 = ApplicationScopes.scope()
                CreditCardRepositoryImpl(
                    it,
                    instance4 as TimeSource,
                    instance5,
                )
            }
            24 -> {
                val instance = container.dataStoreProvider.get()
                val instance2 = container.timeSourceProvider.get()
                // NotificationHistory is given the TimeSource alongside the DataStore, as
                // EngagementStore is in branch 41.
                NotificationHistory(
                    instance as DataStore<Preferences>,
                    instance2 as TimeSource,
                )
            }
            25 -> {
                val instance = container.dataStoreProvider.get()
                BillingPlanStore(instance as DataStore<Preferences>)
            }
            26 -> {
                WorkerFactory(this, 2)
            }
            27 -> {
                val instance = container.apiServiceProvider.get()
                val it = AppComponent.transactionDao(container)
                val it2 = AppComponent.goalDao(container)
                val it3 = AppComponent.debtDao(container)
                val it4 = AppComponent.accountDao(container)
                val it5 = AppComponent.categoryDao(container)
                val instance7 = container.databaseProvider.get() as ArxDatabase
                val it6 = instance7.syncStateDao()
                // The sync state DAO is read from the database and null-checked like the other
                // DAOs taken from ArxDatabase. The remaining DAOs come from the static
                // AppComponent helpers.
                Preconditions.checkNotNullFromProvides(it6)
                SyncRepository(
                    instance as BankApi,
                    it as EnumConverters,
                    it2 as PriorityGoalConverter,
                    it3 as DebtEnumConverter,
                    it4 as AccountTypeConverter,
                    it5 as SyncStateHolder,
                    it6 as SyncResultConverter,
                )
            }
            28 -> {
                WorkerFactory(this, 3)
            }
            29 -> {
                val instance = container.updateApiProvider.get()
                // UpdateRepository takes only an UpdateApi. Branch 30 shows how an UpdateApi is
                // created from the Retrofit in updateRetrofitProvider.
                UpdateRepository(instance as UpdateApi)
            }
            30 -> {
                val instance = container.updateRetrofitProvider.get()
                (instance as Retrofit).create(UpdateApi::class.java)
            }
            31 -> {
                val instance = container.updateOkHttpClientProvider.get()
                val instance2 = container.jsonProvider.get()
                Retrofit.Builder().apply {
                    // Same base URL and Json converter as branch 3, but the client comes from
                    // updateOkHttpClientProvider instead of okHttpClientProvider. The two
                    // Retrofits can therefore differ in timeouts and interceptors.
                    baseUrl(BuildConfig.BACKEND_BASE_URL)
                    client(instance as OkHttpClient)
                    addConverterFactory((instance2 as Json).asConverterFactory("application/json".toMediaType()))
                }.build()
            }
            32 -> {
                // Unlike branch 4, this client adds no interceptors, so nothing from SessionStore
                // is attached to its requests. Connecting may take up to 10 s and each read up to
                // 60 s. callTimeout caps the whole call, body included, at 10 minutes, so a
                // transfer running longer is cancelled even while data keeps arriving.
                OkHttpClient.Builder().apply {
                    connectTimeout(10, TimeUnit.SECONDS)
                    readTimeout(60, TimeUnit.SECONDS)
                    callTimeout(10, TimeUnit.MINUTES)
                }.build()
            }
            33 -> {
                val instance = container.dataStoreProvider.get()
                UpdatePreferences(instance as DataStore<Preferences>)
            }
            34 -> {
                WidgetRefreshWorkerFactory()
            }
            35 -> {
                CrashlyticsProvider()
            }
            36 -> {
                // PrivacyPrefs reads dataStoreProvider directly inside the constructor call. It is
                // also obtained through privacyPreferencesProvider by branches 37 and 58.
                PrivacyPrefs(container.dataStoreProvider.get() as DataStore<Preferences>)
            }
            37 -> {
                val instance = container.databaseProvider.get()
                val instance2 = container.privacyPreferencesProvider.get()
                val instance3 = container.appConfigProvider.get()
                val instance4 = container.insightPreferencesProvider.get()
                val instance5 = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                // WidgetDependencies receives the database, the privacy and insight preferences,
                // the remote settings and the context. It gets no repository objects.
                WidgetDependencies(
                    instance as ArxDatabase,
                    instance2 as PrivacyPrefs,
                    instance3 as RemoteSettingsRepository,
                    instance4 as InsightPreferences,
                    instance5,
                )
            }
            38 -> {
                val instance = container.databaseProvider.get()
                val instance2 = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                // NotificationDependencies gets only the raw database and the context, with no
                // repository or TimeSource.
                NotificationDependencies(
                    instance as ArxDatabase,
                    instance2,
                )
            }
            39 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                FinancialSyncScheduler(instance)
            }
            40 -> {
                val it = AppComponent.accountDao(container)
                val instance4 = container.timeSourceProvider.get()
                val instance5 = ApplicationScopes.scope()
                AccountRepository(
                    it,
                    instance4 as TimeSource,
                    instance5,
                )
            }
            41 -> {
                val instance = container.dataStoreProvider.get()
                val instance2 = container.timeSourceProvider.get()
                EngagementStore(
                    instance as DataStore<Preferences>,
                    instance2 as TimeSource,
                )
            }
            42 -> {
                val instance = container.apiServiceProvider.get()
                val instance2 = container.sessionStoreProvider.get()
                val instance3 = container.jsonProvider.get()
                AuthRepository(
                    instance as BankApi,
                    instance2 as SessionStore,
                    instance3 as Json,
                )
            }
            43 -> {
                val instance = container.dataStoreProvider.get()
                OnboardingPrefs(instance as DataStore<Preferences>)
            }
            44 -> {
                val instance = container.dataStoreProvider.get()
                LockPreferences(instance as DataStore<Preferences>)
            }
            45 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                val instance2 = container.updateOkHttpClientProvider.get()
                val instance3 = container.maintenanceMessageSourceProvider.get()
                // UpdateManager uses the client from updateOkHttpClientProvider, the same provider
                // branch 31 builds its Retrofit on, together with the maintenance message source.
                UpdateManager(
                    instance,
                    instance2 as OkHttpClient,
                    instance3 as MaintenanceMessageSource,
                )
            }
            46 -> {
                val instance = container.appConfigProvider.get()
                // MaintenanceMessageSource is built from the remote settings. Branches 45, 48 and
                // 53 take it as input, so each of them depends on the remote settings indirectly.
                MaintenanceMessageSource(instance as RemoteSettingsRepository)
            }
            47 -> {
                val instance = container.remoteChatHandlerProvider.get()
                val instance2 = container.localChatHandlerProvider.get()
                // The remote handler is passed as the first argument and the local handler as the
                // second. Both come from their own provider fields.
                FallbackChatHandler(
                    instance as RemoteChatHandler,
                    instance2 as LocalChatHandler,
                )
            }
            48 -> {
                val instance = container.apiServiceProvider.get()
                val instance2 = container.maintenanceMessageSourceProvider.get()
                RemoteChatHandler(
                    instance as BankApi,
                    instance2 as MaintenanceMessageSource,
                )
            }
            49 -> {
                val instance = container.timeSourceProvider.get()
                // LocalChatHandler needs only the TimeSource, with no BankApi or other network
                // input.
                LocalChatHandler(instance as TimeSource)
            }
            50 -> {
                val instance = container.databaseProvider.get() as ArxDatabase
                val it = instance.chatMessageDao()
                Preconditions.checkNotNullFromProvides(it)
                // The conversation repository takes the chat message DAO and a scope but, unlike
                // most of its neighbours, no TimeSource.
                ConversationRepository(
                    it,
                    ApplicationScopes.scope(),
                )
            }
            51 -> {
                val instance = container.dataStoreProvider.get()
                NotificationPrefs(instance as DataStore<Preferences>)
            }
            52 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                val instance2 = container.databaseProvider.get()
                val instance3 = container.jsonProvider.get()
                val instance4 = container.transactionRepositoryProvider.get()
                val instance5 = container.accountRepositoryProvider.get()
                val instance6 = container.categoryRepositoryProvider.get()
                // BackupManager receives the context, the raw database and the Json alongside the
                // transaction, account and category repositories.
                BackupManager(
                    instance,
                    instance2 as ArxDatabase,
                    instance3 as Json,
                    instance4 as TransactionRepository,
                    instance5 as AccountRepository,
                    instance6 as CategoryRepository,
                )
            }
            53 -> {
                val instance = container.apiServiceProvider.get()
                val instance2 = container.sessionStoreProvider.get()
                val instance3 = container.maintenanceMessageSourceProvider.get()
                // FinanceRepository combines the BankApi with the SessionStore and the maintenance
                // message source, all read from provider fields.
                FinanceRepository(
                    instance as BankApi,
                    instance2 as SessionStore,
                    instance3 as MaintenanceMessageSource,
                )
            }
            54 -> {
                val instance = container.databaseProvider.get() as ArxDatabase
                val it = instance.bankConnectionDao()
                Preconditions.checkNotNullFromProvides(it)
                val instance4 = container.timeSourceProvider.get()
                val instance5 = ApplicationScopes.scope()
                AccountStore(
                    it,
                    instance4 as TimeSource,
                    instance5,
                )
            }
            55 -> {
                val instance10 = container.databaseProvider.get() as ArxDatabase
                val it8 = instance10.maintenanceDao()
                Preconditions.checkNotNullFromProvides(it8)
                val instance13 = ApplicationScopes.scope()
                // The demo data and the manual-data wipe work through the maintenance DAO alone.
                DemoDataRepository(
                    it8,
                    instance13,
                )
            }
            56 -> {
                val instance = container.databaseProvider.get() as ArxDatabase
                val it = instance.reconciliationDao()
                Preconditions.checkNotNullFromProvides(it)
                val instance4 = container.timeSourceProvider.get()
                val instance5 = ApplicationScopes.scope()
                RecurringRepository(
                    it,
                    instance4 as TimeSource,
                    instance5,
                )
            }
            57 -> {
                val instance = container.timeSourceProvider.get()
                MonthViewModel(instance as TimeSource)
            }
            58 -> {
                val instance = ApplicationContextModule_ProvideContextFactory.provideContext(container.applicationContextModule)
                // financialSummaryUseCase() is the same AppComponent method branch 11 calls. Here
                // its result goes to StreakComposer.
                val balance = container.financialSummaryUseCase()
                val instance3 = container.goalRepositoryProvider.get()
                val instance4 = container.debtRepositoryProvider.get()
                val instance5 = container.plannedExpenseRepositoryProvider.get()
                val instance6 = container.timeSourceProvider.get()
                // StreakComposer is built inline, so only this StartupDependencies receives it.
                // The planned-expense provider's value is cast to the PlannedExpenseSource type
                // here, not to PlannedExpenseRepository.
                val streakComposer = StreakComposer(
                    balance,
                    instance3 as GoalRepository,
                    instance4 as DebtRepository,
                    instance5 as PlannedExpenseSource,
                    instance6 as TimeSource,
                )
                val instance8 = container.privacyPreferencesProvider.get()
                StartupDependencies(
                    instance,
                    streakComposer,
                    instance8 as PrivacyPrefs,
                )
            }
            59 -> {
                val instance = container.dataStoreProvider.get()
                BannersPrefs(instance as DataStore<Preferences>)
            }
            60 -> {
                val instance = container.dataStoreProvider.get()
                NotificationHistoryHolder(instance as DataStore<Preferences>)
            }
            else -> throw AssertionError(this.providerId)
        }
        // T is erased at runtime, so this cast checks nothing. If a provider is created with a T
        // that does not match its id, the ClassCastException appears in the caller that uses the
        // value, not here.
        return result as T
    }
}
