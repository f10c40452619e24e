package com.landevan.financas.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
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
     * Each DAO is built on first use. Kotlin's default lazy mode is synchronized, so concurrent
     * first calls share one instance bound to this database.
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
        lazy { SettingsHolder(this) }
    }

    private val _transactionDao = lazy {
        RepositoryHolder(this)
    }

    private val _syncStateDao = lazy {
        SyncTaskHolder(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate =
            ArxDatabaseOpenCallback(this)

    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
        val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only these tables notify observers of changes. A table left out of this list would not
        // refresh queries observing it. The shadow-table and view maps stay empty, so no view or
        // shadow table is tracked.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "accounts", "categories", "transactions", "reconciliations", "planned_expenses", "debts", "debt_installments", "goals", "credit_cards", "invoices", "bank_connections", "sync_state", "merchant_rules", "goal_contributions", "chat_messages")
    }

    override fun clearAllTables() {
        // Passing true tells Room the schema has foreign keys, so it relaxes foreign-key checks
        // while it empties these tables. The list mirrors the invalidation tracker's list, so
        // every tracked table is cleared.
        super.performClear(true, "accounts", "categories", "transactions", "reconciliations", "planned_expenses", "debts", "debt_installments", "goals", "credit_cards", "invoices", "bank_connections", "sync_state", "merchant_rules", "goal_contributions", "chat_messages")
    }

    /**
     * Maps each DAO class to the converter classes it needs. Room checks this map against the
     * converters supplied when the database is built.
     */
    override fun getRequiredTypeConverters(): MutableMap<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(AccountTypeConverter::class, AccountTypeConverter.getRequiredConverters())
        _typeConvertersMap.put(SyncStateHolder::class, SyncStateHolder.getRequiredConverters())
        _typeConvertersMap.put(EnumConverters::class, EnumConverters.getRequiredConverters())
        _typeConvertersMap.put(MatchStatusConverter::class,
                MatchStatusConverter.getRequiredConverters())
        _typeConvertersMap.put(ScheduledPaymentConverter::class,
                ScheduledPaymentConverter.getRequiredConverters())
        _typeConvertersMap.put(DebtEnumConverter::class, DebtEnumConverter.getRequiredConverters())
        _typeConvertersMap.put(PriorityGoalConverter::class,
                PriorityGoalConverter.getRequiredConverters())
        _typeConvertersMap.put(OriginTypeConverter::class, OriginTypeConverter.getRequiredConverters())
        _typeConvertersMap.put(DualStateHolder::class, DualStateHolder.getRequiredConverters())
        _typeConvertersMap.put(ConnectionStatusConverter::class,
                ConnectionStatusConverter.getRequiredConverters())
        _typeConvertersMap.put(SyncResultConverter::class,
                SyncResultConverter.getRequiredConverters())
        _typeConvertersMap.put(SettingsHolder::class, SettingsHolder.getRequiredConverters())
        _typeConvertersMap.put(RepositoryHolder::class, RepositoryHolder.getRequiredConverters())
        _typeConvertersMap.put(SyncTaskHolder::class, SyncTaskHolder.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * No AutoMigrationSpec classes are required, so the builder must supply none.
     */
    override fun getRequiredAutoMigrationSpecs(): MutableSet<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    /**
     * No auto migrations are declared, so this list is always empty.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Each getter returns the single memoized instance from its lazy holder, so repeated calls
     * share one DAO object.
     */
    public override fun getAccountDao(): AccountTypeConverter = _accountDao.value

    public override fun getCategoryDao(): SyncStateHolder = _categoryDao.value

    public override fun getMerchantRuleDao(): EnumConverters = _merchantRuleDao.value

    public override fun getInvoiceDao(): MatchStatusConverter = _invoiceDao.value

    public override fun getCreditCardDao(): ScheduledPaymentConverter = _creditCardDao.value

    public override fun getGoalDao(): DebtEnumConverter = _goalDao.value

    public override fun getBudgetDao(): PriorityGoalConverter = _budgetDao.value

    public override fun getDebtDao(): OriginTypeConverter = _debtDao.value

    public override fun getReconciliationDao(): DualStateHolder = _reconciliationDao.value

    public override fun getBankConnectionDao(): ConnectionStatusConverter = _bankConnectionDao.value

    public override fun getPlannedExpenseDao(): SyncResultConverter = _plannedExpenseDao.value

    public override fun getTransactionDao(): RepositoryHolder = _transactionDao.value

    public override fun getSyncStateDao(): SyncTaskHolder = _syncStateDao.value

    public companion object {
        public const val VERSION: Int = 0
    }
}
