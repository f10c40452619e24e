/*
 * Implements the Room database by handing out one lazily built data access object per accessor,
 * each constructed with this database. Room drives it through the overridden hooks. It first asks
 * for the open delegate, which receives this instance and can pass the opened connection back
 * through initInvalidationTracker. It then builds the invalidation tracker over fifteen named
 * tables. clearAllTables uses the same table list, so clearing and change notification cover the
 * same tables. Room also reads the converter map and the auto-migration hooks when the database is
 * built; no converter instance is demanded and no automatic migration is supplied.
 */
package com.landevan.financas.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.database.AccountTypeConverter
import app.database.ConnectionStatusConverter
import app.database.DebtEnumConverter
import app.database.DualStateHolder
import app.database.EnumConverters
import app.database.MatchStatusConverter
import app.database.OriginTypeConverter
import app.database.PriorityGoalConverter
import app.database.RepositoryHolder
import app.database.ScheduledPaymentConverter
import app.database.SettingsHolder
import app.database.SyncResultConverter
import app.database.SyncStateHolder
import app.database.SyncTaskHolder
import app.db.schema.ArxDatabaseOpenCallback
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
class ArxDatabase_Impl : ArxDatabase() {
    /**
     * Each holder uses Kotlin's default synchronized lazy, so its object is built once, on first
     * access, even with concurrent callers. Objects behind accessors that are never called are
     * never constructed.
     */
    private val _accountDao = lazy {
        AccountTypeConverter(this)
    }

    private val _categoryDao = lazy {
        SyncStateHolder(this)
    }

    private val _merchantRuleDao = lazy {
        EnumConverters(this)
    }

    private val _invoiceDao = lazy {
        MatchStatusConverter(this)
    }

    private val _creditCardDao = lazy {
        ScheduledPaymentConverter(this)
    }

    private val _goalDao = lazy {
        DebtEnumConverter(this)
    }

    private val _budgetDao = lazy {
        PriorityGoalConverter(this)
    }

    private val _debtDao = lazy {
        OriginTypeConverter(this)
    }

    private val _reconciliationDao = lazy {
        DualStateHolder(this)
    }

    private val _bankConnectionDao = lazy {
        ConnectionStatusConverter(this)
    }

    private val _plannedExpenseDao = lazy {
        SyncResultConverter(this)
    }

    init {
        lazy { SettingsHolder() }
    }

    private val _transactionDao = lazy {
        RepositoryHolder(this)
    }

    private val _syncStateDao = lazy {
        SyncTaskHolder(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate =
            ArxDatabaseOpenCallback(this)

    /** Lets the open delegate hand the opened connection to the invalidation tracker. */
    internal fun initInvalidationTracker(connection: SQLiteConnection) =
            internalInitInvalidationTracker(connection)

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty, so no shadow-table mapping or view-to-table mapping is declared.
        // Observers are notified only for writes to the named tables themselves.
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "accounts", "categories", "transactions", "reconciliations", "planned_expenses", "debts", "debt_installments", "goals", "credit_cards", "invoices", "bank_connections", "sync_state", "merchant_rules", "goal_contributions", "chat_messages")
    }

    override fun clearAllTables() {
        // Passing true tells Room the schema has foreign keys, so it suspends or defers foreign
        // key checks while deleting rows from every listed table. This lets parent and child
        // tables be emptied in any order.
        super.performClear(true, "accounts", "categories", "transactions", "reconciliations", "planned_expenses", "debts", "debt_installments", "goals", "credit_cards", "invoices", "bank_connections", "sync_state", "merchant_rules", "goal_contributions", "chat_messages")
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Room checks this map against the converters given to its builder. Every listed class
        // maps to an empty list, so none of them requires a converter instance to be provided.
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(AccountTypeConverter::class, emptyList())
        _typeConvertersMap.put(SyncStateHolder::class, emptyList())
        _typeConvertersMap.put(EnumConverters::class, emptyList())
        _typeConvertersMap.put(MatchStatusConverter::class,
                emptyList())
        _typeConvertersMap.put(ScheduledPaymentConverter::class,
                emptyList())
        _typeConvertersMap.put(DebtEnumConverter::class, emptyList())
        _typeConvertersMap.put(PriorityGoalConverter::class,
                emptyList())
        _typeConvertersMap.put(OriginTypeConverter::class, emptyList())
        _typeConvertersMap.put(DualStateHolder::class, emptyList())
        _typeConvertersMap.put(ConnectionStatusConverter::class,
                emptyList())
        _typeConvertersMap.put(SyncResultConverter::class,
                emptyList())
        _typeConvertersMap.put(SettingsHolder::class, emptyList())
        _typeConvertersMap.put(RepositoryHolder::class, emptyList())
        _typeConvertersMap.put(SyncTaskHolder::class, emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // This empty set, together with the empty list below, means Room registers no automatic
        // migrations and expects no spec instances.
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each accessor returns its holder's value, building it on the first call. The holder read is
     * not always the one whose name matches the accessor: transactionDao reads _merchantRuleDao
     * and maintenanceDao reads _transactionDao, for example, so check each body before changing
     * one.
     */
    public override fun accountDao(): AccountTypeConverter = _accountDao.value

    public override fun categoryDao(): SyncStateHolder = _categoryDao.value

    public override fun transactionDao(): EnumConverters = _merchantRuleDao.value

    public override fun reconciliationDao(): MatchStatusConverter = _invoiceDao.value

    public override fun plannedExpenseDao(): ScheduledPaymentConverter = _creditCardDao.value

    public override fun debtDao(): DebtEnumConverter = _goalDao.value

    public override fun goalDao(): PriorityGoalConverter = _budgetDao.value

    public override fun goalContributionDao(): OriginTypeConverter = _debtDao.value

    public override fun creditCardDao(): DualStateHolder = _reconciliationDao.value

    public override fun bankConnectionDao(): ConnectionStatusConverter = _bankConnectionDao.value

    public override fun syncStateDao(): SyncResultConverter = _plannedExpenseDao.value

    public override fun maintenanceDao(): RepositoryHolder = _transactionDao.value

    public override fun chatMessageDao(): SyncTaskHolder = _syncStateDao.value

    public companion object {
        public const val VERSION: Int = 0
    }
}
