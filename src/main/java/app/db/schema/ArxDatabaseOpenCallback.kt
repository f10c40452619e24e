/*
 * Builds, drops and checks the on-disk layout of fifteen tables for Room, using schema version 9.
 * createAllTables runs a CREATE TABLE and its CREATE INDEX statements for each table, then writes
 * the identity hash into room_master_table. dropAllTables removes the same fifteen tables.
 * onValidateSchema builds a TableInfo for each table by hand and compares it with what read finds
 * on the live connection, stopping at the first table that differs. The SQL in createAllTables and
 * the descriptions in onValidateSchema must agree on every column, nullability flag, key and
 * index, or a freshly built database fails its own check.
 */
package app.db.schema

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.landevan.financas.data.local.ArxDatabase_Impl

/**
 * The three values passed to RoomOpenDelegate are the schema version and two identity hashes. The
 * first hash is the same string that createAllTables writes into room_master_table, so a schema
 * change has to update the version, these hashes and that INSERT together. The database reference
 * is the only state the class keeps, and only onOpen uses it.
 */
class ArxDatabaseOpenCallback(
  val database: ArxDatabase_Impl,
) : RoomOpenDelegate(
  9,
  "8d2323955bb422eca21f4c74eadbaea6",
  "882ee6141edc2f740fcb07ddae90efaa",
) {
  // Creates every table and index, then stores the identity hash in room_master_table.
  override fun createAllTables(connection: SQLiteConnection) {
    // Every table except sync_state has an INTEGER PRIMARY KEY AUTOINCREMENT id, so SQLite hands
    // out ids that only grow and does not reuse ids of deleted rows. Columns written NOT NULL
    // here, such as currentBalanceCents and archived, must carry notNull true in onValidateSchema.
    // Columns without it, such as institution and availableBalanceCents, must carry false. The
    // ...Cents columns are INTEGER, so they hold whole numbers only.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `institution` TEXT, `currentBalanceCents` INTEGER NOT NULL, `availableBalanceCents` INTEGER, `currency` TEXT NOT NULL, `bankConnectionId` INTEGER, `externalAccountId` TEXT, `lastSyncAt` INTEGER, `archived` INTEGER NOT NULL, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    // No REFERENCES clause links bankConnectionId to bank_connections, so the database accepts any
    // value here, including NULL or an id that names no row. This plain index only serves lookups
    // and sorts on the column.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_bankConnectionId` ON `accounts` (`bankConnectionId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_archived` ON `accounts` (`archived`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_accounts_isDemo` ON `accounts` (`isDemo`)")
    // The column is nullable, and SQLite lets a UNIQUE index hold any number of NULLs. Many
    // accounts may therefore have no externalAccountId. A second row with the same non-null value
    // fails with a constraint error unless the insert asks SQLite to replace or ignore on
    // conflict.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_externalAccountId` ON `accounts` (`externalAccountId`)")
    // parentId is a nullable INTEGER with no constraint, so a category may name no parent or any
    // id at all, and the database checks neither. isIncome and isSystem are NOT NULL INTEGER
    // columns, so every insert must supply a number for each.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER, `iconKey` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `isIncome` INTEGER NOT NULL, `isSystem` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_parentId` ON `categories` (`parentId`)")
    // The index on name is not unique, so two categories may share a name.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_name` ON `categories` (`name`)")
    // accountId is NOT NULL, but categoryId, postedAt, externalId, transferGroupId,
    // transferDirection, note and organizationId may be NULL. transactionDate, competenceMonth,
    // recurrence and tags are NOT NULL TEXT, so every insert must supply a string for each of
    // them. None of the id columns is backed by a foreign key.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `type` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `description` TEXT NOT NULL, `merchant` TEXT, `categoryId` INTEGER, `transactionDate` TEXT NOT NULL, `competenceMonth` TEXT NOT NULL, `postedAt` INTEGER, `source` TEXT NOT NULL, `reconciliationStatus` TEXT NOT NULL, `externalId` TEXT, `transferGroupId` TEXT, `transferDirection` INTEGER, `note` TEXT, `recurrence` TEXT NOT NULL, `tags` TEXT NOT NULL, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `organizationId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_accountId` ON `transactions` (`accountId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_categoryId` ON `transactions` (`categoryId`)")
    // Both date-like columns are stored as TEXT and indexed on their own. Filters and sorts on
    // either one can use an index, and the index on transactionDate does not cover
    // competenceMonth.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transactionDate` ON `transactions` (`transactionDate`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_competenceMonth` ON `transactions` (`competenceMonth`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_type` ON `transactions` (`type`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_source` ON `transactions` (`source`)")
    // transferGroupId is indexed but not unique, so several rows may carry the same group value. A
    // lookup by that value returns all of them.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_transferGroupId` ON `transactions` (`transferGroupId`)")
    // As with the other unique indexes, rows with NULL externalId never collide. Two rows that
    // share a non-null externalId are rejected.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transactions_externalId` ON `transactions` (`externalId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_isDemo` ON `transactions` (`isDemo`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_transactions_organizationId` ON `transactions` (`organizationId`)")
    // confidence is the only REAL column in this table and may be NULL. transactionId and targetId
    // are NOT NULL INTEGERs that no constraint ties to another table.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `reconciliations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `targetType` TEXT NOT NULL, `targetId` INTEGER NOT NULL, `status` TEXT NOT NULL, `confidence` REAL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reconciliations_transactionId` ON `reconciliations` (`transactionId`)")
    // SQLite can use this two-column index for lookups on targetType alone or on targetType with
    // targetId. It cannot use it for targetId alone, because targetId is the second column.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reconciliations_targetType_targetId` ON `reconciliations` (`targetType`, `targetId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_reconciliations_status` ON `reconciliations` (`status`)")
    // linkedTransactionId and categoryId may be NULL. dueDate, recurrence and status are NOT NULL
    // TEXT, and essential is a NOT NULL INTEGER, so each insert must supply all of them.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `planned_expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `dueDate` TEXT NOT NULL, `categoryId` INTEGER, `essential` INTEGER NOT NULL, `recurrence` TEXT NOT NULL, `status` TEXT NOT NULL, `linkedTransactionId` INTEGER, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_expenses_dueDate` ON `planned_expenses` (`dueDate`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_expenses_categoryId` ON `planned_expenses` (`categoryId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_expenses_status` ON `planned_expenses` (`status`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_planned_expenses_isDemo` ON `planned_expenses` (`isDemo`)")
    // interestMonthlyPercent is REAL and may be NULL, while every amount and count column is a NOT
    // NULL INTEGER. There is no CHECK clause, so values such as a dueDayOfMonth of 0 or 40, or
    // paidInstallments above totalInstallments, are stored as given.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `debts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creditor` TEXT NOT NULL, `kind` TEXT NOT NULL, `originalAmountCents` INTEGER NOT NULL, `outstandingBalanceCents` INTEGER NOT NULL, `totalInstallments` INTEGER NOT NULL, `paidInstallments` INTEGER NOT NULL, `installmentAmountCents` INTEGER NOT NULL, `interestMonthlyPercent` REAL, `firstDueDate` TEXT NOT NULL, `dueDayOfMonth` INTEGER NOT NULL, `categoryId` INTEGER, `status` TEXT NOT NULL, `note` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debts_status` ON `debts` (`status`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debts_categoryId` ON `debts` (`categoryId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debts_isDemo` ON `debts` (`isDemo`)")
    // externalId was added after isDemo, createdAt and updatedAt, and its unique index allows any
    // number of NULL rows.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_debts_externalId` ON `debts` (`externalId`)")
    // debtId is a NOT NULL INTEGER with no foreign key. Deleting a debt therefore leaves its
    // installment rows in place unless other code removes them.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `debt_installments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `debtId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `dueDate` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `status` TEXT NOT NULL, `paidDate` TEXT, `linkedTransactionId` INTEGER, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debt_installments_debtId` ON `debt_installments` (`debtId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debt_installments_dueDate` ON `debt_installments` (`dueDate`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debt_installments_status` ON `debt_installments` (`status`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debt_installments_linkedTransactionId` ON `debt_installments` (`linkedTransactionId`)")
    // Uniqueness covers the pair, not each column. Debt 3 installment 1 and debt 4 installment 1
    // can both exist. A second row with debtId 3 and number 1 is rejected, even when its other
    // columns differ.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_debt_installments_debtId_number` ON `debt_installments` (`debtId`, `number`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_debt_installments_isDemo` ON `debt_installments` (`isDemo`)")
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_debt_installments_externalId` ON `debt_installments` (`externalId`)")
    // monthlyContributionCents, targetDate, note and externalId may be NULL. priority, status and
    // iconKey are NOT NULL TEXT.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `goals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `targetAmountCents` INTEGER NOT NULL, `accumulatedAmountCents` INTEGER NOT NULL, `monthlyContributionCents` INTEGER, `targetDate` TEXT, `priority` TEXT NOT NULL, `status` TEXT NOT NULL, `iconKey` TEXT NOT NULL, `note` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_goals_status` ON `goals` (`status`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_goals_priority` ON `goals` (`priority`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_goals_isDemo` ON `goals` (`isDemo`)")
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_goals_externalId` ON `goals` (`externalId`)")
    // closingDay and dueDay are NOT NULL INTEGERs with no range check. accountId may be NULL, and
    // its index does not enforce a link to accounts.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `credit_cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `institution` TEXT, `limitCents` INTEGER NOT NULL, `availableLimitCents` INTEGER, `closingDay` INTEGER NOT NULL, `dueDay` INTEGER NOT NULL, `accountId` INTEGER, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalAccountId` TEXT, `organizationId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_cards_accountId` ON `credit_cards` (`accountId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_cards_isDemo` ON `credit_cards` (`isDemo`)")
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_credit_cards_externalAccountId` ON `credit_cards` (`externalAccountId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_credit_cards_organizationId` ON `credit_cards` (`organizationId`)")
    // Only externalBillId is unique in this table. Two invoices with the same creditCardId and
    // competenceMonth are both accepted. competenceMonth has no index here, unlike in
    // transactions.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `invoices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creditCardId` INTEGER NOT NULL, `competenceMonth` TEXT NOT NULL, `totalCents` INTEGER NOT NULL, `dueDate` TEXT NOT NULL, `paidAmountCents` INTEGER NOT NULL, `paidDate` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalBillId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_invoices_creditCardId` ON `invoices` (`creditCardId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_invoices_isDemo` ON `invoices` (`isDemo`)")
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_externalBillId` ON `invoices` (`externalBillId`)")
    // providerKey and institutionName are required, while providerItemId may be NULL and has
    // neither an index nor a uniqueness rule.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `bank_connections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerKey` TEXT NOT NULL, `providerItemId` TEXT, `institutionName` TEXT NOT NULL, `status` TEXT NOT NULL, `lastSyncAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `organizationId` TEXT)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_connections_providerKey` ON `bank_connections` (`providerKey`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_connections_status` ON `bank_connections` (`status`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bank_connections_organizationId` ON `bank_connections` (`organizationId`)")
    // sync_state has no id column: the NOT NULL TEXT scope is the primary key, so each scope value
    // can exist at most once. A plain insert of an existing scope fails with a constraint error
    // instead of adding a second row.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `sync_state` (`scope` TEXT NOT NULL, `lastSyncAt` INTEGER, `lastCursor` TEXT, `lastResult` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`scope`))")
    // categoryId is NOT NULL in this table, unlike in transactions and planned_expenses, so each
    // rule must name a category. No constraint checks that the category exists.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `merchant_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `match` TEXT NOT NULL, `pattern` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `source` TEXT NOT NULL, `hitCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_merchant_rules_categoryId` ON `merchant_rules` (`categoryId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_merchant_rules_source` ON `merchant_rules` (`source`)")
    // Uniqueness covers the pair of columns. Two rules with the same pattern but a different match
    // value are both accepted. Repeating an existing match and pattern pair is rejected.
    connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_merchant_rules_match_pattern` ON `merchant_rules` (`match`, `pattern`)")
    // goal_contributions has createdAt but no updatedAt column, unlike most other tables. goalId
    // is a NOT NULL INTEGER that no constraint ties to goals.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `goal_contributions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goalId` INTEGER NOT NULL, `amountCents` INTEGER NOT NULL, `date` TEXT NOT NULL, `source` TEXT NOT NULL, `note` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_contributions_goalId` ON `goal_contributions` (`goalId`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_contributions_date` ON `goal_contributions` (`date`)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_goal_contributions_isDemo` ON `goal_contributions` (`isDemo`)")
    // chat_messages has neither isDemo nor createdAt. fromUser and fromVoice are NOT NULL
    // INTEGERs, and imageUri may be NULL.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `fromUser` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `imageUri` TEXT, `fromVoice` INTEGER NOT NULL)")
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_timestamp` ON `chat_messages` (`timestamp`)")
    // room_master_table is created after the schema tables. dropAllTables does not drop it, so it
    // survives a drop of all tables.
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // The fixed row id 42 makes INSERT OR REPLACE overwrite the same single row on every run
    // instead of adding rows. The stored hash matches the first hash passed to the constructor.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d2323955bb422eca21f4c74eadbaea6')")
  }

  // Drops every table of the schema.
  override fun dropAllTables(connection: SQLiteConnection) {
    // IF EXISTS makes each statement do nothing when a table is absent, so the method also runs on
    // a partly built database. In SQLite, dropping a table also drops its indexes, so no DROP
    // INDEX statements are needed. None of these tables declares a foreign key, so the order of
    // the drops does not matter.
    connection.execSQL("DROP TABLE IF EXISTS `accounts`")
    connection.execSQL("DROP TABLE IF EXISTS `categories`")
    connection.execSQL("DROP TABLE IF EXISTS `transactions`")
    connection.execSQL("DROP TABLE IF EXISTS `reconciliations`")
    connection.execSQL("DROP TABLE IF EXISTS `planned_expenses`")
    connection.execSQL("DROP TABLE IF EXISTS `debts`")
    connection.execSQL("DROP TABLE IF EXISTS `debt_installments`")
    connection.execSQL("DROP TABLE IF EXISTS `goals`")
    connection.execSQL("DROP TABLE IF EXISTS `credit_cards`")
    connection.execSQL("DROP TABLE IF EXISTS `invoices`")
    connection.execSQL("DROP TABLE IF EXISTS `bank_connections`")
    connection.execSQL("DROP TABLE IF EXISTS `sync_state`")
    connection.execSQL("DROP TABLE IF EXISTS `merchant_rules`")
    connection.execSQL("DROP TABLE IF EXISTS `goal_contributions`")
    // Any table added to createAllTables also needs a DROP line here and a block in
    // onValidateSchema, or it outlives a drop of all tables and goes unchecked.
    connection.execSQL("DROP TABLE IF EXISTS `chat_messages`")
  }

  /**
   * Nothing extra runs after the tables are first built. Seed rows, if any are wanted, would have
   * to be written by other code.
   */
  override fun onCreate(connection: SQLiteConnection) {
  }

  // Passes the opened connection on to the database.
  override fun onOpen(connection: SQLiteConnection) {
    // Room calls onOpen each time a connection is opened, not only after the database is first
    // created.
    database.initInvalidationTracker(connection)
  }

  /**
   * The Room helper dropFtsSyncTriggers runs before any migration step. None of the tables built
   * in createAllTables is declared as an FTS table.
   */
  override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  /**
   * Nothing runs after migrations finish. Any clean-up a migration needs has to happen in the
   * migration itself.
   */
  override fun onPostMigrate(connection: SQLiteConnection) {
  }

  // Compares the expected layout of each table with the one read from the connection.
  override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    // Column arguments are the name, the declared type, notNull, the position in the primary key
    // (1 for id, 0 for every other column here), and a default value. The default is null
    // throughout, matching the lack of DEFAULT clauses in the SQL. The map is keyed by column
    // name, so the order of the puts does not matter, but each name must match the SQL spelling
    // exactly.
    val _columnsAccounts: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsAccounts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsAccounts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsAccounts.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
    _columnsAccounts.put("institution", TableInfo.Column("institution", "TEXT", false, 0, null, 1))
    _columnsAccounts.put("currentBalanceCents", TableInfo.Column("currentBalanceCents", "INTEGER", true, 0, null, 1))
    _columnsAccounts.put("availableBalanceCents", TableInfo.Column("availableBalanceCents", "INTEGER", false, 0, null, 1))
    _columnsAccounts.put("currency", TableInfo.Column("currency", "TEXT", true, 0, null, 1))
    _columnsAccounts.put("bankConnectionId", TableInfo.Column("bankConnectionId", "INTEGER", false, 0, null, 1))
    _columnsAccounts.put("externalAccountId", TableInfo.Column("externalAccountId", "TEXT", false, 0, null, 1))
    _columnsAccounts.put("lastSyncAt", TableInfo.Column("lastSyncAt", "INTEGER", false, 0, null, 1))
    _columnsAccounts.put("archived", TableInfo.Column("archived", "INTEGER", true, 0, null, 1))
    _columnsAccounts.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsAccounts.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsAccounts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    // The empty set matches the lack of REFERENCES clauses in the SQL. Adding a foreign key on
    // either side alone makes the comparison fail.
    val _foreignKeysAccounts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesAccounts: MutableSet<TableInfo.Index> = mutableSetOf()
    // Index arguments are the index name, the unique flag, the column list and an order for each
    // column. ASC is listed because the CREATE INDEX statements give no order, and SQLite defaults
    // to ascending.
    _indicesAccounts.add(TableInfo.Index("index_accounts_bankConnectionId", false, listOf("bankConnectionId"), listOf("ASC")))
    _indicesAccounts.add(TableInfo.Index("index_accounts_archived", false, listOf("archived"), listOf("ASC")))
    _indicesAccounts.add(TableInfo.Index("index_accounts_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesAccounts.add(TableInfo.Index("index_accounts_externalAccountId", true, listOf("externalAccountId"), listOf("ASC")))
    val _infoAccounts: TableInfo = TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts)
    // read builds the same kind of description from the live table, including its columns, foreign
    // keys and indexes. The expected description and the found one can then be compared with
    // equals.
    val _existingAccounts: TableInfo = read(connection, "accounts")
    // The first mismatch returns at once, so the tables after it are not checked. If accounts
    // lacked its isDemo column, the failure would name accounts only, even when later tables
    // differ as well.
    if (!_infoAccounts.equals(_existingAccounts)) {
      // The message names the table and its entity class, then prints both descriptions in full,
      // so a reader can find the differing column or index by comparing Expected with Found.
      return RoomOpenDelegate.ValidationResult(
        false,
        "accounts(com.landevan.financas.data.local.entity.AccountEntity).\n Expected:\n${_infoAccounts}\n Found:\n${_existingAccounts}",
      )
    }
    // Eight columns and two non-unique indexes are expected, in line with the categories SQL.
    // parentId is the only nullable column.
    val _columnsCategories: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsCategories.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsCategories.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsCategories.put("parentId", TableInfo.Column("parentId", "INTEGER", false, 0, null, 1))
    _columnsCategories.put("iconKey", TableInfo.Column("iconKey", "TEXT", true, 0, null, 1))
    _columnsCategories.put("colorHex", TableInfo.Column("colorHex", "TEXT", true, 0, null, 1))
    _columnsCategories.put("isIncome", TableInfo.Column("isIncome", "INTEGER", true, 0, null, 1))
    _columnsCategories.put("isSystem", TableInfo.Column("isSystem", "INTEGER", true, 0, null, 1))
    _columnsCategories.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, null, 1))
    val _foreignKeysCategories: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesCategories: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesCategories.add(TableInfo.Index("index_categories_parentId", false, listOf("parentId"), listOf("ASC")))
    _indicesCategories.add(TableInfo.Index("index_categories_name", false, listOf("name"), listOf("ASC")))
    val _infoCategories: TableInfo = TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories)
    val _existingCategories: TableInfo = read(connection, "categories")
    if (!_infoCategories.equals(_existingCategories)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "categories(com.landevan.financas.data.local.entity.CategoryEntity).\n Expected:\n${_infoCategories}\n Found:\n${_existingCategories}",
      )
    }
    // The transactions description lists 22 columns and 10 indexes. A column added to the CREATE
    // TABLE without a matching put here, or the reverse, makes every open of an existing database
    // fail validation.
    val _columnsTransactions: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsTransactions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsTransactions.put("accountId", TableInfo.Column("accountId", "INTEGER", true, 0, null, 1))
    _columnsTransactions.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("amountCents", TableInfo.Column("amountCents", "INTEGER", true, 0, null, 1))
    _columnsTransactions.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("merchant", TableInfo.Column("merchant", "TEXT", false, 0, null, 1))
    _columnsTransactions.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1))
    _columnsTransactions.put("transactionDate", TableInfo.Column("transactionDate", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("competenceMonth", TableInfo.Column("competenceMonth", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("postedAt", TableInfo.Column("postedAt", "INTEGER", false, 0, null, 1))
    _columnsTransactions.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("reconciliationStatus", TableInfo.Column("reconciliationStatus", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("externalId", TableInfo.Column("externalId", "TEXT", false, 0, null, 1))
    _columnsTransactions.put("transferGroupId", TableInfo.Column("transferGroupId", "TEXT", false, 0, null, 1))
    _columnsTransactions.put("transferDirection", TableInfo.Column("transferDirection", "INTEGER", false, 0, null, 1))
    _columnsTransactions.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
    _columnsTransactions.put("recurrence", TableInfo.Column("recurrence", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("tags", TableInfo.Column("tags", "TEXT", true, 0, null, 1))
    _columnsTransactions.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsTransactions.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsTransactions.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsTransactions.put("organizationId", TableInfo.Column("organizationId", "TEXT", false, 0, null, 1))
    val _foreignKeysTransactions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesTransactions: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesTransactions.add(TableInfo.Index("index_transactions_accountId", false, listOf("accountId"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_transactionDate", false, listOf("transactionDate"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_competenceMonth", false, listOf("competenceMonth"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_type", false, listOf("type"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_source", false, listOf("source"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_transferGroupId", false, listOf("transferGroupId"), listOf("ASC")))
    // The unique flag is true only for externalId, in line with CREATE UNIQUE INDEX. Changing the
    // flag on one side only counts as a mismatch.
    _indicesTransactions.add(TableInfo.Index("index_transactions_externalId", true, listOf("externalId"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesTransactions.add(TableInfo.Index("index_transactions_organizationId", false, listOf("organizationId"), listOf("ASC")))
    val _infoTransactions: TableInfo = TableInfo("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions)
    val _existingTransactions: TableInfo = read(connection, "transactions")
    if (!_infoTransactions.equals(_existingTransactions)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "transactions(com.landevan.financas.data.local.entity.TransactionEntity).\n Expected:\n${_infoTransactions}\n Found:\n${_existingTransactions}",
      )
    }
    // confidence is the only column given the REAL type in this block, and it is marked nullable,
    // as in the SQL.
    val _columnsReconciliations: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsReconciliations.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsReconciliations.put("transactionId", TableInfo.Column("transactionId", "INTEGER", true, 0, null, 1))
    _columnsReconciliations.put("targetType", TableInfo.Column("targetType", "TEXT", true, 0, null, 1))
    _columnsReconciliations.put("targetId", TableInfo.Column("targetId", "INTEGER", true, 0, null, 1))
    _columnsReconciliations.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsReconciliations.put("confidence", TableInfo.Column("confidence", "REAL", false, 0, null, 1))
    _columnsReconciliations.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsReconciliations.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    val _foreignKeysReconciliations: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesReconciliations: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesReconciliations.add(TableInfo.Index("index_reconciliations_transactionId", false, listOf("transactionId"), listOf("ASC")))
    // In a composite index the column list and the order list run in step, one order per column.
    // Swapping targetType and targetId in the list would describe a different index from the SQL
    // one.
    _indicesReconciliations.add(TableInfo.Index("index_reconciliations_targetType_targetId", false, listOf("targetType", "targetId"), listOf("ASC", "ASC")))
    _indicesReconciliations.add(TableInfo.Index("index_reconciliations_status", false, listOf("status"), listOf("ASC")))
    val _infoReconciliations: TableInfo = TableInfo("reconciliations", _columnsReconciliations, _foreignKeysReconciliations, _indicesReconciliations)
    val _existingReconciliations: TableInfo = read(connection, "reconciliations")
    if (!_infoReconciliations.equals(_existingReconciliations)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "reconciliations(com.landevan.financas.data.local.entity.ReconciliationEntity).\n Expected:\n${_infoReconciliations}\n Found:\n${_existingReconciliations}",
      )
    }
    // The planned_expenses description has twelve columns and four non-unique indexes.
    // linkedTransactionId and categoryId are the nullable id columns.
    val _columnsPlannedExpenses: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsPlannedExpenses.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsPlannedExpenses.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
    _columnsPlannedExpenses.put("amountCents", TableInfo.Column("amountCents", "INTEGER", true, 0, null, 1))
    _columnsPlannedExpenses.put("dueDate", TableInfo.Column("dueDate", "TEXT", true, 0, null, 1))
    _columnsPlannedExpenses.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1))
    _columnsPlannedExpenses.put("essential", TableInfo.Column("essential", "INTEGER", true, 0, null, 1))
    _columnsPlannedExpenses.put("recurrence", TableInfo.Column("recurrence", "TEXT", true, 0, null, 1))
    _columnsPlannedExpenses.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsPlannedExpenses.put("linkedTransactionId", TableInfo.Column("linkedTransactionId", "INTEGER", false, 0, null, 1))
    _columnsPlannedExpenses.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsPlannedExpenses.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsPlannedExpenses.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    val _foreignKeysPlannedExpenses: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesPlannedExpenses: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesPlannedExpenses.add(TableInfo.Index("index_planned_expenses_dueDate", false, listOf("dueDate"), listOf("ASC")))
    _indicesPlannedExpenses.add(TableInfo.Index("index_planned_expenses_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesPlannedExpenses.add(TableInfo.Index("index_planned_expenses_status", false, listOf("status"), listOf("ASC")))
    _indicesPlannedExpenses.add(TableInfo.Index("index_planned_expenses_isDemo", false, listOf("isDemo"), listOf("ASC")))
    val _infoPlannedExpenses: TableInfo = TableInfo("planned_expenses", _columnsPlannedExpenses, _foreignKeysPlannedExpenses, _indicesPlannedExpenses)
    val _existingPlannedExpenses: TableInfo = read(connection, "planned_expenses")
    if (!_infoPlannedExpenses.equals(_existingPlannedExpenses)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "planned_expenses(com.landevan.financas.data.local.entity.PlannedExpenseEntity).\n Expected:\n${_infoPlannedExpenses}\n Found:\n${_existingPlannedExpenses}",
      )
    }
    // The debts description has nineteen columns. externalId is listed last, matching its place in
    // the SQL, although order within the map does not affect the comparison.
    val _columnsDebts: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsDebts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsDebts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsDebts.put("creditor", TableInfo.Column("creditor", "TEXT", true, 0, null, 1))
    _columnsDebts.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
    _columnsDebts.put("originalAmountCents", TableInfo.Column("originalAmountCents", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("outstandingBalanceCents", TableInfo.Column("outstandingBalanceCents", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("totalInstallments", TableInfo.Column("totalInstallments", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("paidInstallments", TableInfo.Column("paidInstallments", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("installmentAmountCents", TableInfo.Column("installmentAmountCents", "INTEGER", true, 0, null, 1))
    // interestMonthlyPercent is the only REAL column of the debts table and is nullable. Declaring
    // it INTEGER here would not match the SQL.
    _columnsDebts.put("interestMonthlyPercent", TableInfo.Column("interestMonthlyPercent", "REAL", false, 0, null, 1))
    _columnsDebts.put("firstDueDate", TableInfo.Column("firstDueDate", "TEXT", true, 0, null, 1))
    _columnsDebts.put("dueDayOfMonth", TableInfo.Column("dueDayOfMonth", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("categoryId", TableInfo.Column("categoryId", "INTEGER", false, 0, null, 1))
    _columnsDebts.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsDebts.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
    _columnsDebts.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsDebts.put("externalId", TableInfo.Column("externalId", "TEXT", false, 0, null, 1))
    val _foreignKeysDebts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesDebts: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesDebts.add(TableInfo.Index("index_debts_status", false, listOf("status"), listOf("ASC")))
    _indicesDebts.add(TableInfo.Index("index_debts_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesDebts.add(TableInfo.Index("index_debts_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesDebts.add(TableInfo.Index("index_debts_externalId", true, listOf("externalId"), listOf("ASC")))
    val _infoDebts: TableInfo = TableInfo("debts", _columnsDebts, _foreignKeysDebts, _indicesDebts)
    val _existingDebts: TableInfo = read(connection, "debts")
    if (!_infoDebts.equals(_existingDebts)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "debts(com.landevan.financas.data.local.entity.DebtEntity).\n Expected:\n${_infoDebts}\n Found:\n${_existingDebts}",
      )
    }
    // The debt_installments description has seven indexes, two of them unique: the single-column
    // externalId index and the pair of debtId and number.
    val _columnsDebtInstallments: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsDebtInstallments.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsDebtInstallments.put("debtId", TableInfo.Column("debtId", "INTEGER", true, 0, null, 1))
    _columnsDebtInstallments.put("number", TableInfo.Column("number", "INTEGER", true, 0, null, 1))
    _columnsDebtInstallments.put("dueDate", TableInfo.Column("dueDate", "TEXT", true, 0, null, 1))
    _columnsDebtInstallments.put("amountCents", TableInfo.Column("amountCents", "INTEGER", true, 0, null, 1))
    _columnsDebtInstallments.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsDebtInstallments.put("paidDate", TableInfo.Column("paidDate", "TEXT", false, 0, null, 1))
    _columnsDebtInstallments.put("linkedTransactionId", TableInfo.Column("linkedTransactionId", "INTEGER", false, 0, null, 1))
    _columnsDebtInstallments.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsDebtInstallments.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsDebtInstallments.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsDebtInstallments.put("externalId", TableInfo.Column("externalId", "TEXT", false, 0, null, 1))
    val _foreignKeysDebtInstallments: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesDebtInstallments: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_debtId", false, listOf("debtId"), listOf("ASC")))
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_dueDate", false, listOf("dueDate"), listOf("ASC")))
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_status", false, listOf("status"), listOf("ASC")))
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_linkedTransactionId", false, listOf("linkedTransactionId"), listOf("ASC")))
    // The composite unique index is described with both columns in SQL order and one ASC for each.
    // Its unique flag must stay true to match CREATE UNIQUE INDEX.
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_debtId_number", true, listOf("debtId", "number"), listOf("ASC", "ASC")))
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesDebtInstallments.add(TableInfo.Index("index_debt_installments_externalId", true, listOf("externalId"), listOf("ASC")))
    val _infoDebtInstallments: TableInfo = TableInfo("debt_installments", _columnsDebtInstallments, _foreignKeysDebtInstallments, _indicesDebtInstallments)
    val _existingDebtInstallments: TableInfo = read(connection, "debt_installments")
    if (!_infoDebtInstallments.equals(_existingDebtInstallments)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "debt_installments(com.landevan.financas.data.local.entity.DebtInstallmentEntity).\n Expected:\n${_infoDebtInstallments}\n Found:\n${_existingDebtInstallments}",
      )
    }
    // In the goals description, monthlyContributionCents, targetDate, note and externalId are the
    // nullable columns, and only externalId has a unique index.
    val _columnsGoals: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsGoals.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsGoals.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsGoals.put("targetAmountCents", TableInfo.Column("targetAmountCents", "INTEGER", true, 0, null, 1))
    _columnsGoals.put("accumulatedAmountCents", TableInfo.Column("accumulatedAmountCents", "INTEGER", true, 0, null, 1))
    _columnsGoals.put("monthlyContributionCents", TableInfo.Column("monthlyContributionCents", "INTEGER", false, 0, null, 1))
    _columnsGoals.put("targetDate", TableInfo.Column("targetDate", "TEXT", false, 0, null, 1))
    _columnsGoals.put("priority", TableInfo.Column("priority", "TEXT", true, 0, null, 1))
    _columnsGoals.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsGoals.put("iconKey", TableInfo.Column("iconKey", "TEXT", true, 0, null, 1))
    _columnsGoals.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
    _columnsGoals.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsGoals.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsGoals.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsGoals.put("externalId", TableInfo.Column("externalId", "TEXT", false, 0, null, 1))
    val _foreignKeysGoals: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesGoals: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesGoals.add(TableInfo.Index("index_goals_status", false, listOf("status"), listOf("ASC")))
    _indicesGoals.add(TableInfo.Index("index_goals_priority", false, listOf("priority"), listOf("ASC")))
    _indicesGoals.add(TableInfo.Index("index_goals_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesGoals.add(TableInfo.Index("index_goals_externalId", true, listOf("externalId"), listOf("ASC")))
    val _infoGoals: TableInfo = TableInfo("goals", _columnsGoals, _foreignKeysGoals, _indicesGoals)
    val _existingGoals: TableInfo = read(connection, "goals")
    if (!_infoGoals.equals(_existingGoals)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "goals(com.landevan.financas.data.local.entity.GoalEntity).\n Expected:\n${_infoGoals}\n Found:\n${_existingGoals}",
      )
    }
    // The credit_cards description lists both the unique index on externalAccountId and the plain
    // one on organizationId. The four indexes must keep the names used in the CREATE INDEX
    // statements.
    val _columnsCreditCards: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsCreditCards.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsCreditCards.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsCreditCards.put("institution", TableInfo.Column("institution", "TEXT", false, 0, null, 1))
    _columnsCreditCards.put("limitCents", TableInfo.Column("limitCents", "INTEGER", true, 0, null, 1))
    _columnsCreditCards.put("availableLimitCents", TableInfo.Column("availableLimitCents", "INTEGER", false, 0, null, 1))
    _columnsCreditCards.put("closingDay", TableInfo.Column("closingDay", "INTEGER", true, 0, null, 1))
    _columnsCreditCards.put("dueDay", TableInfo.Column("dueDay", "INTEGER", true, 0, null, 1))
    _columnsCreditCards.put("accountId", TableInfo.Column("accountId", "INTEGER", false, 0, null, 1))
    _columnsCreditCards.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsCreditCards.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsCreditCards.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsCreditCards.put("externalAccountId", TableInfo.Column("externalAccountId", "TEXT", false, 0, null, 1))
    _columnsCreditCards.put("organizationId", TableInfo.Column("organizationId", "TEXT", false, 0, null, 1))
    val _foreignKeysCreditCards: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesCreditCards: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesCreditCards.add(TableInfo.Index("index_credit_cards_accountId", false, listOf("accountId"), listOf("ASC")))
    _indicesCreditCards.add(TableInfo.Index("index_credit_cards_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesCreditCards.add(TableInfo.Index("index_credit_cards_externalAccountId", true, listOf("externalAccountId"), listOf("ASC")))
    _indicesCreditCards.add(TableInfo.Index("index_credit_cards_organizationId", false, listOf("organizationId"), listOf("ASC")))
    val _infoCreditCards: TableInfo = TableInfo("credit_cards", _columnsCreditCards, _foreignKeysCreditCards, _indicesCreditCards)
    val _existingCreditCards: TableInfo = read(connection, "credit_cards")
    if (!_infoCreditCards.equals(_existingCreditCards)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "credit_cards(com.landevan.financas.data.local.entity.CreditCardEntity).\n Expected:\n${_infoCreditCards}\n Found:\n${_existingCreditCards}",
      )
    }
    // The invoices description has three indexes, only one of them unique. Nothing here describes
    // uniqueness of creditCardId together with competenceMonth, in line with the SQL.
    val _columnsInvoices: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsInvoices.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsInvoices.put("creditCardId", TableInfo.Column("creditCardId", "INTEGER", true, 0, null, 1))
    _columnsInvoices.put("competenceMonth", TableInfo.Column("competenceMonth", "TEXT", true, 0, null, 1))
    _columnsInvoices.put("totalCents", TableInfo.Column("totalCents", "INTEGER", true, 0, null, 1))
    _columnsInvoices.put("dueDate", TableInfo.Column("dueDate", "TEXT", true, 0, null, 1))
    _columnsInvoices.put("paidAmountCents", TableInfo.Column("paidAmountCents", "INTEGER", true, 0, null, 1))
    _columnsInvoices.put("paidDate", TableInfo.Column("paidDate", "TEXT", false, 0, null, 1))
    _columnsInvoices.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsInvoices.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsInvoices.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsInvoices.put("externalBillId", TableInfo.Column("externalBillId", "TEXT", false, 0, null, 1))
    val _foreignKeysInvoices: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesInvoices: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesInvoices.add(TableInfo.Index("index_invoices_creditCardId", false, listOf("creditCardId"), listOf("ASC")))
    _indicesInvoices.add(TableInfo.Index("index_invoices_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesInvoices.add(TableInfo.Index("index_invoices_externalBillId", true, listOf("externalBillId"), listOf("ASC")))
    val _infoInvoices: TableInfo = TableInfo("invoices", _columnsInvoices, _foreignKeysInvoices, _indicesInvoices)
    val _existingInvoices: TableInfo = read(connection, "invoices")
    if (!_infoInvoices.equals(_existingInvoices)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "invoices(com.landevan.financas.data.local.entity.InvoiceEntity).\n Expected:\n${_infoInvoices}\n Found:\n${_existingInvoices}",
      )
    }
    // The bank_connections description has three non-unique indexes. providerItemId and
    // organizationId are nullable TEXT columns, and lastSyncAt is a nullable INTEGER.
    val _columnsBankConnections: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsBankConnections.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsBankConnections.put("providerKey", TableInfo.Column("providerKey", "TEXT", true, 0, null, 1))
    _columnsBankConnections.put("providerItemId", TableInfo.Column("providerItemId", "TEXT", false, 0, null, 1))
    _columnsBankConnections.put("institutionName", TableInfo.Column("institutionName", "TEXT", true, 0, null, 1))
    _columnsBankConnections.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
    _columnsBankConnections.put("lastSyncAt", TableInfo.Column("lastSyncAt", "INTEGER", false, 0, null, 1))
    _columnsBankConnections.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsBankConnections.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    _columnsBankConnections.put("organizationId", TableInfo.Column("organizationId", "TEXT", false, 0, null, 1))
    val _foreignKeysBankConnections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesBankConnections: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesBankConnections.add(TableInfo.Index("index_bank_connections_providerKey", false, listOf("providerKey"), listOf("ASC")))
    _indicesBankConnections.add(TableInfo.Index("index_bank_connections_status", false, listOf("status"), listOf("ASC")))
    _indicesBankConnections.add(TableInfo.Index("index_bank_connections_organizationId", false, listOf("organizationId"), listOf("ASC")))
    val _infoBankConnections: TableInfo = TableInfo("bank_connections", _columnsBankConnections, _foreignKeysBankConnections, _indicesBankConnections)
    val _existingBankConnections: TableInfo = read(connection, "bank_connections")
    if (!_infoBankConnections.equals(_existingBankConnections)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "bank_connections(com.landevan.financas.data.local.entity.BankConnectionEntity).\n Expected:\n${_infoBankConnections}\n Found:\n${_existingBankConnections}",
      )
    }
    // scope has primary-key position 1 and is NOT NULL, and no id column exists, matching the
    // PRIMARY KEY(scope) clause in the SQL.
    val _columnsSyncState: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsSyncState.put("scope", TableInfo.Column("scope", "TEXT", true, 1, null, 1))
    _columnsSyncState.put("lastSyncAt", TableInfo.Column("lastSyncAt", "INTEGER", false, 0, null, 1))
    _columnsSyncState.put("lastCursor", TableInfo.Column("lastCursor", "TEXT", false, 0, null, 1))
    _columnsSyncState.put("lastResult", TableInfo.Column("lastResult", "TEXT", true, 0, null, 1))
    _columnsSyncState.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    val _foreignKeysSyncState: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    // No index is declared for sync_state, so an empty set is expected. The primary key clause
    // alone accounts for lookups by scope.
    val _indicesSyncState: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoSyncState: TableInfo = TableInfo("sync_state", _columnsSyncState, _foreignKeysSyncState, _indicesSyncState)
    val _existingSyncState: TableInfo = read(connection, "sync_state")
    if (!_infoSyncState.equals(_existingSyncState)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "sync_state(com.landevan.financas.data.local.entity.SyncStateEntity).\n Expected:\n${_infoSyncState}\n Found:\n${_existingSyncState}",
      )
    }
    // categoryId is NOT NULL here, as in the merchant_rules SQL. A change to nullability on one
    // side only fails validation.
    val _columnsMerchantRules: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsMerchantRules.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsMerchantRules.put("match", TableInfo.Column("match", "TEXT", true, 0, null, 1))
    _columnsMerchantRules.put("pattern", TableInfo.Column("pattern", "TEXT", true, 0, null, 1))
    _columnsMerchantRules.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1))
    _columnsMerchantRules.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
    _columnsMerchantRules.put("hitCount", TableInfo.Column("hitCount", "INTEGER", true, 0, null, 1))
    _columnsMerchantRules.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    _columnsMerchantRules.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
    val _foreignKeysMerchantRules: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesMerchantRules: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesMerchantRules.add(TableInfo.Index("index_merchant_rules_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesMerchantRules.add(TableInfo.Index("index_merchant_rules_source", false, listOf("source"), listOf("ASC")))
    // The pair of match and pattern is described as unique with two ASC orders, in the same column
    // order as the CREATE UNIQUE INDEX statement.
    _indicesMerchantRules.add(TableInfo.Index("index_merchant_rules_match_pattern", true, listOf("match", "pattern"), listOf("ASC", "ASC")))
    val _infoMerchantRules: TableInfo = TableInfo("merchant_rules", _columnsMerchantRules, _foreignKeysMerchantRules, _indicesMerchantRules)
    val _existingMerchantRules: TableInfo = read(connection, "merchant_rules")
    if (!_infoMerchantRules.equals(_existingMerchantRules)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "merchant_rules(com.landevan.financas.data.local.entity.MerchantRuleEntity).\n Expected:\n${_infoMerchantRules}\n Found:\n${_existingMerchantRules}",
      )
    }
    // The goal_contributions description has eight columns and no updatedAt, matching the SQL. The
    // three indexes are all non-unique.
    val _columnsGoalContributions: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsGoalContributions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsGoalContributions.put("goalId", TableInfo.Column("goalId", "INTEGER", true, 0, null, 1))
    _columnsGoalContributions.put("amountCents", TableInfo.Column("amountCents", "INTEGER", true, 0, null, 1))
    _columnsGoalContributions.put("date", TableInfo.Column("date", "TEXT", true, 0, null, 1))
    _columnsGoalContributions.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
    _columnsGoalContributions.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
    _columnsGoalContributions.put("isDemo", TableInfo.Column("isDemo", "INTEGER", true, 0, null, 1))
    _columnsGoalContributions.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
    val _foreignKeysGoalContributions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesGoalContributions: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesGoalContributions.add(TableInfo.Index("index_goal_contributions_goalId", false, listOf("goalId"), listOf("ASC")))
    _indicesGoalContributions.add(TableInfo.Index("index_goal_contributions_date", false, listOf("date"), listOf("ASC")))
    _indicesGoalContributions.add(TableInfo.Index("index_goal_contributions_isDemo", false, listOf("isDemo"), listOf("ASC")))
    val _infoGoalContributions: TableInfo = TableInfo("goal_contributions", _columnsGoalContributions, _foreignKeysGoalContributions, _indicesGoalContributions)
    val _existingGoalContributions: TableInfo = read(connection, "goal_contributions")
    if (!_infoGoalContributions.equals(_existingGoalContributions)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "goal_contributions(com.landevan.financas.data.local.entity.GoalContributionEntity).\n Expected:\n${_infoGoalContributions}\n Found:\n${_existingGoalContributions}",
      )
    }
    // The chat_messages description is the last table checked. The only index expected is the
    // non-unique one on timestamp.
    val _columnsChatMessages: MutableMap<String, TableInfo.Column> = mutableMapOf()
    _columnsChatMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsChatMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
    _columnsChatMessages.put("fromUser", TableInfo.Column("fromUser", "INTEGER", true, 0, null, 1))
    _columnsChatMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
    _columnsChatMessages.put("imageUri", TableInfo.Column("imageUri", "TEXT", false, 0, null, 1))
    _columnsChatMessages.put("fromVoice", TableInfo.Column("fromVoice", "INTEGER", true, 0, null, 1))
    val _foreignKeysChatMessages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesChatMessages: MutableSet<TableInfo.Index> = mutableSetOf()
    _indicesChatMessages.add(TableInfo.Index("index_chat_messages_timestamp", false, listOf("timestamp"), listOf("ASC")))
    val _infoChatMessages: TableInfo = TableInfo("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages)
    val _existingChatMessages: TableInfo = read(connection, "chat_messages")
    if (!_infoChatMessages.equals(_existingChatMessages)) {
      return RoomOpenDelegate.ValidationResult(
        false,
        "chat_messages(com.landevan.financas.data.local.entity.ChatMessageEntity).\n Expected:\n${_infoChatMessages}\n Found:\n${_existingChatMessages}",
      )
    }
    // This success result is reached only when all fifteen comparisons match. The message is null
    // because there is no mismatch to report.
    return RoomOpenDelegate.ValidationResult(
      true,
      null,
    )
  }
}
