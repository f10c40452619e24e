package app.db.schema

import G2.E_2
import G2.F_2
import G5.g_2
import M2.i_2
import M2.k
import M2.l_2
import com.landevan.financas.data.local.ArxDatabase_Impl
import app.di.b_2

/**
 * Open helper for this schema. The arguments are the schema version, 9, and two hash strings. The
 * first hash must stay identical to the value written into room_master_table in a(); if the two
 * differ, the stored identity will not match the expected one.
 */
class ArxDatabaseOpenCallback(
  val database: ArxDatabase_Impl,
) : F_2(
  9,
  "8d2323955bb422eca21f4c74eadbaea6",
  "882ee6141edc2f740fcb07ddae90efaa",
) {
  // Creates every table and index, then stores the identity hash in room_master_table.
  override fun a(connection: P2.a_2) {
    // Each statement uses IF NOT EXISTS, so running this against a database that already has some
    // of these tables does not fail. A table that already exists keeps its old columns, though,
    // and g() then reports the mismatch.
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `accounts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `institution` TEXT, `currentBalanceCents` INTEGER NOT NULL, `availableBalanceCents` INTEGER, `currency` TEXT NOT NULL, `bankConnectionId` INTEGER, `externalAccountId` TEXT, `lastSyncAt` INTEGER, `archived` INTEGER NOT NULL, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_bankConnectionId` ON `accounts` (`bankConnectionId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_archived` ON `accounts` (`archived`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_accounts_isDemo` ON `accounts` (`isDemo`)")
    // A unique index on a nullable column still allows many rows with NULL in it, because SQLite
    // does not count NULLs as equal. Only non-null externalAccountId values must be distinct.
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_accounts_externalAccountId` ON `accounts` (`externalAccountId`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `categories` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER, `iconKey` TEXT NOT NULL, `colorHex` TEXT NOT NULL, `isIncome` INTEGER NOT NULL, `isSystem` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_categories_parentId` ON `categories` (`parentId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_categories_name` ON `categories` (`name`)")
    // Dates such as transactionDate and competenceMonth are stored as TEXT, so the indexes on them
    // order values as strings. Range queries only sort correctly when every value uses one
    // fixed-width format.
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `transactions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accountId` INTEGER NOT NULL, `type` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `description` TEXT NOT NULL, `merchant` TEXT, `categoryId` INTEGER, `transactionDate` TEXT NOT NULL, `competenceMonth` TEXT NOT NULL, `postedAt` INTEGER, `source` TEXT NOT NULL, `reconciliationStatus` TEXT NOT NULL, `externalId` TEXT, `transferGroupId` TEXT, `transferDirection` INTEGER, `note` TEXT, `recurrence` TEXT NOT NULL, `tags` TEXT NOT NULL, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `organizationId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_accountId` ON `transactions` (`accountId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_categoryId` ON `transactions` (`categoryId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_transactionDate` ON `transactions` (`transactionDate`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_competenceMonth` ON `transactions` (`competenceMonth`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_type` ON `transactions` (`type`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_source` ON `transactions` (`source`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_transferGroupId` ON `transactions` (`transferGroupId`)")
    // Only non-null externalId values must be unique. Inserting a second row with the same
    // non-null externalId fails, unless the insert names its own conflict handling.
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_transactions_externalId` ON `transactions` (`externalId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_isDemo` ON `transactions` (`isDemo`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_transactions_organizationId` ON `transactions` (`organizationId`)")
    // Columns like transactionId and targetId carry no FOREIGN KEY clause. Deleting a transaction
    // therefore leaves its reconciliation rows behind unless other code removes them.
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `reconciliations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transactionId` INTEGER NOT NULL, `targetType` TEXT NOT NULL, `targetId` INTEGER NOT NULL, `status` TEXT NOT NULL, `confidence` REAL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_reconciliations_transactionId` ON `reconciliations` (`transactionId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_reconciliations_targetType_targetId` ON `reconciliations` (`targetType`, `targetId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_reconciliations_status` ON `reconciliations` (`status`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `planned_expenses` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `description` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `dueDate` TEXT NOT NULL, `categoryId` INTEGER, `essential` INTEGER NOT NULL, `recurrence` TEXT NOT NULL, `status` TEXT NOT NULL, `linkedTransactionId` INTEGER, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_planned_expenses_dueDate` ON `planned_expenses` (`dueDate`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_planned_expenses_categoryId` ON `planned_expenses` (`categoryId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_planned_expenses_status` ON `planned_expenses` (`status`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_planned_expenses_isDemo` ON `planned_expenses` (`isDemo`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `debts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `creditor` TEXT NOT NULL, `kind` TEXT NOT NULL, `originalAmountCents` INTEGER NOT NULL, `outstandingBalanceCents` INTEGER NOT NULL, `totalInstallments` INTEGER NOT NULL, `paidInstallments` INTEGER NOT NULL, `installmentAmountCents` INTEGER NOT NULL, `interestMonthlyPercent` REAL, `firstDueDate` TEXT NOT NULL, `dueDayOfMonth` INTEGER NOT NULL, `categoryId` INTEGER, `status` TEXT NOT NULL, `note` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debts_status` ON `debts` (`status`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debts_categoryId` ON `debts` (`categoryId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debts_isDemo` ON `debts` (`isDemo`)")
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_debts_externalId` ON `debts` (`externalId`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `debt_installments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `debtId` INTEGER NOT NULL, `number` INTEGER NOT NULL, `dueDate` TEXT NOT NULL, `amountCents` INTEGER NOT NULL, `status` TEXT NOT NULL, `paidDate` TEXT, `linkedTransactionId` INTEGER, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debt_installments_debtId` ON `debt_installments` (`debtId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debt_installments_dueDate` ON `debt_installments` (`dueDate`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debt_installments_status` ON `debt_installments` (`status`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debt_installments_linkedTransactionId` ON `debt_installments` (`linkedTransactionId`)")
    // This composite unique index allows each installment number only once per debt. Two rows with
    // the same debtId and number cannot both be inserted.
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_debt_installments_debtId_number` ON `debt_installments` (`debtId`, `number`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_debt_installments_isDemo` ON `debt_installments` (`isDemo`)")
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_debt_installments_externalId` ON `debt_installments` (`externalId`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `goals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `targetAmountCents` INTEGER NOT NULL, `accumulatedAmountCents` INTEGER NOT NULL, `monthlyContributionCents` INTEGER, `targetDate` TEXT, `priority` TEXT NOT NULL, `status` TEXT NOT NULL, `iconKey` TEXT NOT NULL, `note` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_goals_status` ON `goals` (`status`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_goals_priority` ON `goals` (`priority`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_goals_isDemo` ON `goals` (`isDemo`)")
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_goals_externalId` ON `goals` (`externalId`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `credit_cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `institution` TEXT, `limitCents` INTEGER NOT NULL, `availableLimitCents` INTEGER, `closingDay` INTEGER NOT NULL, `dueDay` INTEGER NOT NULL, `accountId` INTEGER, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalAccountId` TEXT, `organizationId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_credit_cards_accountId` ON `credit_cards` (`accountId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_credit_cards_isDemo` ON `credit_cards` (`isDemo`)")
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_credit_cards_externalAccountId` ON `credit_cards` (`externalAccountId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_credit_cards_organizationId` ON `credit_cards` (`organizationId`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `invoices` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creditCardId` INTEGER NOT NULL, `competenceMonth` TEXT NOT NULL, `totalCents` INTEGER NOT NULL, `dueDate` TEXT NOT NULL, `paidAmountCents` INTEGER NOT NULL, `paidDate` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `externalBillId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_invoices_creditCardId` ON `invoices` (`creditCardId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_invoices_isDemo` ON `invoices` (`isDemo`)")
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_invoices_externalBillId` ON `invoices` (`externalBillId`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `bank_connections` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `providerKey` TEXT NOT NULL, `providerItemId` TEXT, `institutionName` TEXT NOT NULL, `status` TEXT NOT NULL, `lastSyncAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `organizationId` TEXT)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_bank_connections_providerKey` ON `bank_connections` (`providerKey`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_bank_connections_status` ON `bank_connections` (`status`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_bank_connections_organizationId` ON `bank_connections` (`organizationId`)")
    // sync_state is keyed on the text column scope rather than an autoincrement id, so a new write
    // with the same scope must replace or update the existing row. It also has no indexes, and g()
    // expects that empty set.
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `sync_state` (`scope` TEXT NOT NULL, `lastSyncAt` INTEGER, `lastCursor` TEXT, `lastResult` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`scope`))")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `merchant_rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `match` TEXT NOT NULL, `pattern` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `source` TEXT NOT NULL, `hitCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_merchant_rules_categoryId` ON `merchant_rules` (`categoryId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_merchant_rules_source` ON `merchant_rules` (`source`)")
    // This unique index is on the pair match and pattern together. The same pattern may appear
    // under different match values, but not twice under the same one.
    E5.a_2.o(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_merchant_rules_match_pattern` ON `merchant_rules` (`match`, `pattern`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `goal_contributions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `goalId` INTEGER NOT NULL, `amountCents` INTEGER NOT NULL, `date` TEXT NOT NULL, `source` TEXT NOT NULL, `note` TEXT, `isDemo` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_goal_contributions_goalId` ON `goal_contributions` (`goalId`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_goal_contributions_date` ON `goal_contributions` (`date`)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_goal_contributions_isDemo` ON `goal_contributions` (`isDemo`)")
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS `chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `fromUser` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `imageUri` TEXT, `fromVoice` INTEGER NOT NULL)")
    E5.a_2.o(connection, "CREATE INDEX IF NOT EXISTS `index_chat_messages_timestamp` ON `chat_messages` (`timestamp`)")
    // room_master_table is created last. Its single row, with id 42, is written with INSERT OR
    // REPLACE, so running this again overwrites the stored hash instead of adding a second row.
    E5.a_2.o(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // This literal must equal the first hash given to the constructor. If either one changes
    // without the other, the stored identity and the expected one stop matching.
    E5.a_2.o(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d2323955bb422eca21f4c74eadbaea6')")
  }

  // Drops every table of the schema.
  override fun b(connection: P2.a_2) {
    // Every table created in a() must be dropped here; a table left out would survive the drop and
    // keep its old layout. room_master_table is not dropped in this method.
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `accounts`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `categories`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `transactions`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `reconciliations`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `planned_expenses`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `debts`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `debt_installments`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `goals`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `credit_cards`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `invoices`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `bank_connections`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `sync_state`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `merchant_rules`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `goal_contributions`")
    E5.a_2.o(connection, "DROP TABLE IF EXISTS `chat_messages`")
  }

  /**
   * Deliberately empty. Nothing runs at this stage for this schema.
   */
  override fun c(connection: P2.a_2) {
  }

  // Passes the opened connection on to the database.
  override fun d(connection: P2.a_2) {
    // The connection goes to the database object only from this callback, so any code in it that
    // needs the connection depends on this call having run.
    database.s(connection)
  }

  override fun f(connection: P2.a_2) {
    // The connection is passed to g_2.r at this stage. No statement in this class runs here.
    g_2.r(connection)
  }

  /**
   * Deliberately empty, like c().
   */
  override fun e(connection: P2.a_2) {
  }

  // Compares the expected layout of each table with the one read from the connection.
  override fun g(connection: P2.a_2): E_2 {
    // Each column entry lists the primary-key position (1 for id, 0 otherwise), the name, the
    // declared type, a null default, whether the column is NOT NULL, and a final value of 1. These
    // must match the CREATE TABLE statement in a() exactly, or the comparison fails.
    val _columnsAccounts: MutableMap<String, i_2> = mutableMapOf()
    _columnsAccounts.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsAccounts.put("name", i_2(0, "name", "TEXT", null, true, 1))
    _columnsAccounts.put("type", i_2(0, "type", "TEXT", null, true, 1))
    _columnsAccounts.put("institution", i_2(0, "institution", "TEXT", null, false, 1))
    _columnsAccounts.put("currentBalanceCents", i_2(0, "currentBalanceCents", "INTEGER", null, true, 1))
    _columnsAccounts.put("availableBalanceCents", i_2(0, "availableBalanceCents", "INTEGER", null, false, 1))
    _columnsAccounts.put("currency", i_2(0, "currency", "TEXT", null, true, 1))
    _columnsAccounts.put("bankConnectionId", i_2(0, "bankConnectionId", "INTEGER", null, false, 1))
    _columnsAccounts.put("externalAccountId", i_2(0, "externalAccountId", "TEXT", null, false, 1))
    _columnsAccounts.put("lastSyncAt", i_2(0, "lastSyncAt", "INTEGER", null, false, 1))
    _columnsAccounts.put("archived", i_2(0, "archived", "INTEGER", null, true, 1))
    _columnsAccounts.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsAccounts.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsAccounts.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    // No table declares foreign keys, so every foreign-key set stays empty. Adding a FOREIGN KEY
    // to any CREATE TABLE statement without adding it here would make g() fail.
    val _foreignKeysAccounts: MutableSet<Nothing> = mutableSetOf()
    val _indicesAccounts: MutableSet<k> = mutableSetOf()
    // Index names, uniqueness, column lists and sort orders must match the CREATE INDEX statements
    // in a(). For example, index_accounts_externalAccountId is listed as unique here because a()
    // creates it with CREATE UNIQUE INDEX.
    _indicesAccounts.add(k("index_accounts_bankConnectionId", false, listOf("bankConnectionId"), listOf("ASC")))
    _indicesAccounts.add(k("index_accounts_archived", false, listOf("archived"), listOf("ASC")))
    _indicesAccounts.add(k("index_accounts_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesAccounts.add(k("index_accounts_externalAccountId", true, listOf("externalAccountId"), listOf("ASC")))
    val _infoAccounts: l_2 = l_2("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts)
    // Reads the layout actually present on this connection. The comparison below then covers
    // columns, foreign keys and indices together.
    val _existingAccounts: l_2 = b_2.I(connection, "accounts")
    if (!_infoAccounts.equals(_existingAccounts)) {
      // The message names the table and its entity class, and prints the expected layout next to
      // the one found, so a mismatch can be diagnosed from the message alone.
      return E_2(
        "accounts(com.landevan.financas.data.local.entity.AccountEntity).\n Expected:\n${_infoAccounts}\n Found:\n${_existingAccounts}",
        false,
      )
    }
    val _columnsCategories: MutableMap<String, i_2> = mutableMapOf()
    _columnsCategories.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsCategories.put("name", i_2(0, "name", "TEXT", null, true, 1))
    _columnsCategories.put("parentId", i_2(0, "parentId", "INTEGER", null, false, 1))
    _columnsCategories.put("iconKey", i_2(0, "iconKey", "TEXT", null, true, 1))
    _columnsCategories.put("colorHex", i_2(0, "colorHex", "TEXT", null, true, 1))
    _columnsCategories.put("isIncome", i_2(0, "isIncome", "INTEGER", null, true, 1))
    _columnsCategories.put("isSystem", i_2(0, "isSystem", "INTEGER", null, true, 1))
    _columnsCategories.put("sortOrder", i_2(0, "sortOrder", "INTEGER", null, true, 1))
    val _foreignKeysCategories: MutableSet<Nothing> = mutableSetOf()
    val _indicesCategories: MutableSet<k> = mutableSetOf()
    _indicesCategories.add(k("index_categories_parentId", false, listOf("parentId"), listOf("ASC")))
    _indicesCategories.add(k("index_categories_name", false, listOf("name"), listOf("ASC")))
    val _infoCategories: l_2 = l_2("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories)
    val _existingCategories: l_2 = b_2.I(connection, "categories")
    if (!_infoCategories.equals(_existingCategories)) {
      return E_2(
        "categories(com.landevan.financas.data.local.entity.CategoryEntity).\n Expected:\n${_infoCategories}\n Found:\n${_existingCategories}",
        false,
      )
    }
    val _columnsTransactions: MutableMap<String, i_2> = mutableMapOf()
    _columnsTransactions.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsTransactions.put("accountId", i_2(0, "accountId", "INTEGER", null, true, 1))
    _columnsTransactions.put("type", i_2(0, "type", "TEXT", null, true, 1))
    _columnsTransactions.put("amountCents", i_2(0, "amountCents", "INTEGER", null, true, 1))
    _columnsTransactions.put("description", i_2(0, "description", "TEXT", null, true, 1))
    _columnsTransactions.put("merchant", i_2(0, "merchant", "TEXT", null, false, 1))
    _columnsTransactions.put("categoryId", i_2(0, "categoryId", "INTEGER", null, false, 1))
    _columnsTransactions.put("transactionDate", i_2(0, "transactionDate", "TEXT", null, true, 1))
    _columnsTransactions.put("competenceMonth", i_2(0, "competenceMonth", "TEXT", null, true, 1))
    _columnsTransactions.put("postedAt", i_2(0, "postedAt", "INTEGER", null, false, 1))
    _columnsTransactions.put("source", i_2(0, "source", "TEXT", null, true, 1))
    _columnsTransactions.put("reconciliationStatus", i_2(0, "reconciliationStatus", "TEXT", null, true, 1))
    _columnsTransactions.put("externalId", i_2(0, "externalId", "TEXT", null, false, 1))
    _columnsTransactions.put("transferGroupId", i_2(0, "transferGroupId", "TEXT", null, false, 1))
    _columnsTransactions.put("transferDirection", i_2(0, "transferDirection", "INTEGER", null, false, 1))
    _columnsTransactions.put("note", i_2(0, "note", "TEXT", null, false, 1))
    _columnsTransactions.put("recurrence", i_2(0, "recurrence", "TEXT", null, true, 1))
    _columnsTransactions.put("tags", i_2(0, "tags", "TEXT", null, true, 1))
    _columnsTransactions.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsTransactions.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsTransactions.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsTransactions.put("organizationId", i_2(0, "organizationId", "TEXT", null, false, 1))
    val _foreignKeysTransactions: MutableSet<Nothing> = mutableSetOf()
    val _indicesTransactions: MutableSet<k> = mutableSetOf()
    _indicesTransactions.add(k("index_transactions_accountId", false, listOf("accountId"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_transactionDate", false, listOf("transactionDate"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_competenceMonth", false, listOf("competenceMonth"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_type", false, listOf("type"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_source", false, listOf("source"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_transferGroupId", false, listOf("transferGroupId"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_externalId", true, listOf("externalId"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesTransactions.add(k("index_transactions_organizationId", false, listOf("organizationId"), listOf("ASC")))
    val _infoTransactions: l_2 = l_2("transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions)
    val _existingTransactions: l_2 = b_2.I(connection, "transactions")
    if (!_infoTransactions.equals(_existingTransactions)) {
      return E_2(
        "transactions(com.landevan.financas.data.local.entity.TransactionEntity).\n Expected:\n${_infoTransactions}\n Found:\n${_existingTransactions}",
        false,
      )
    }
    val _columnsReconciliations: MutableMap<String, i_2> = mutableMapOf()
    _columnsReconciliations.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsReconciliations.put("transactionId", i_2(0, "transactionId", "INTEGER", null, true, 1))
    _columnsReconciliations.put("targetType", i_2(0, "targetType", "TEXT", null, true, 1))
    _columnsReconciliations.put("targetId", i_2(0, "targetId", "INTEGER", null, true, 1))
    _columnsReconciliations.put("status", i_2(0, "status", "TEXT", null, true, 1))
    _columnsReconciliations.put("confidence", i_2(0, "confidence", "REAL", null, false, 1))
    _columnsReconciliations.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsReconciliations.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    val _foreignKeysReconciliations: MutableSet<Nothing> = mutableSetOf()
    val _indicesReconciliations: MutableSet<k> = mutableSetOf()
    _indicesReconciliations.add(k("index_reconciliations_transactionId", false, listOf("transactionId"), listOf("ASC")))
    // Column order in a composite index matters. targetType comes before targetId, as in the
    // CREATE INDEX statement, and each column gets its own ASC entry.
    _indicesReconciliations.add(k("index_reconciliations_targetType_targetId", false, listOf("targetType", "targetId"), listOf("ASC", "ASC")))
    _indicesReconciliations.add(k("index_reconciliations_status", false, listOf("status"), listOf("ASC")))
    val _infoReconciliations: l_2 = l_2("reconciliations", _columnsReconciliations, _foreignKeysReconciliations, _indicesReconciliations)
    val _existingReconciliations: l_2 = b_2.I(connection, "reconciliations")
    if (!_infoReconciliations.equals(_existingReconciliations)) {
      return E_2(
        "reconciliations(com.landevan.financas.data.local.entity.ReconciliationEntity).\n Expected:\n${_infoReconciliations}\n Found:\n${_existingReconciliations}",
        false,
      )
    }
    val _columnsPlannedExpenses: MutableMap<String, i_2> = mutableMapOf()
    _columnsPlannedExpenses.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsPlannedExpenses.put("description", i_2(0, "description", "TEXT", null, true, 1))
    _columnsPlannedExpenses.put("amountCents", i_2(0, "amountCents", "INTEGER", null, true, 1))
    _columnsPlannedExpenses.put("dueDate", i_2(0, "dueDate", "TEXT", null, true, 1))
    _columnsPlannedExpenses.put("categoryId", i_2(0, "categoryId", "INTEGER", null, false, 1))
    _columnsPlannedExpenses.put("essential", i_2(0, "essential", "INTEGER", null, true, 1))
    _columnsPlannedExpenses.put("recurrence", i_2(0, "recurrence", "TEXT", null, true, 1))
    _columnsPlannedExpenses.put("status", i_2(0, "status", "TEXT", null, true, 1))
    _columnsPlannedExpenses.put("linkedTransactionId", i_2(0, "linkedTransactionId", "INTEGER", null, false, 1))
    _columnsPlannedExpenses.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsPlannedExpenses.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsPlannedExpenses.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    val _foreignKeysPlannedExpenses: MutableSet<Nothing> = mutableSetOf()
    val _indicesPlannedExpenses: MutableSet<k> = mutableSetOf()
    _indicesPlannedExpenses.add(k("index_planned_expenses_dueDate", false, listOf("dueDate"), listOf("ASC")))
    _indicesPlannedExpenses.add(k("index_planned_expenses_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesPlannedExpenses.add(k("index_planned_expenses_status", false, listOf("status"), listOf("ASC")))
    _indicesPlannedExpenses.add(k("index_planned_expenses_isDemo", false, listOf("isDemo"), listOf("ASC")))
    val _infoPlannedExpenses: l_2 = l_2("planned_expenses", _columnsPlannedExpenses, _foreignKeysPlannedExpenses, _indicesPlannedExpenses)
    val _existingPlannedExpenses: l_2 = b_2.I(connection, "planned_expenses")
    if (!_infoPlannedExpenses.equals(_existingPlannedExpenses)) {
      return E_2(
        "planned_expenses(com.landevan.financas.data.local.entity.PlannedExpenseEntity).\n Expected:\n${_infoPlannedExpenses}\n Found:\n${_existingPlannedExpenses}",
        false,
      )
    }
    val _columnsDebts: MutableMap<String, i_2> = mutableMapOf()
    _columnsDebts.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsDebts.put("name", i_2(0, "name", "TEXT", null, true, 1))
    _columnsDebts.put("creditor", i_2(0, "creditor", "TEXT", null, true, 1))
    _columnsDebts.put("kind", i_2(0, "kind", "TEXT", null, true, 1))
    _columnsDebts.put("originalAmountCents", i_2(0, "originalAmountCents", "INTEGER", null, true, 1))
    _columnsDebts.put("outstandingBalanceCents", i_2(0, "outstandingBalanceCents", "INTEGER", null, true, 1))
    _columnsDebts.put("totalInstallments", i_2(0, "totalInstallments", "INTEGER", null, true, 1))
    _columnsDebts.put("paidInstallments", i_2(0, "paidInstallments", "INTEGER", null, true, 1))
    _columnsDebts.put("installmentAmountCents", i_2(0, "installmentAmountCents", "INTEGER", null, true, 1))
    _columnsDebts.put("interestMonthlyPercent", i_2(0, "interestMonthlyPercent", "REAL", null, false, 1))
    _columnsDebts.put("firstDueDate", i_2(0, "firstDueDate", "TEXT", null, true, 1))
    _columnsDebts.put("dueDayOfMonth", i_2(0, "dueDayOfMonth", "INTEGER", null, true, 1))
    _columnsDebts.put("categoryId", i_2(0, "categoryId", "INTEGER", null, false, 1))
    _columnsDebts.put("status", i_2(0, "status", "TEXT", null, true, 1))
    _columnsDebts.put("note", i_2(0, "note", "TEXT", null, false, 1))
    _columnsDebts.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsDebts.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsDebts.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsDebts.put("externalId", i_2(0, "externalId", "TEXT", null, false, 1))
    val _foreignKeysDebts: MutableSet<Nothing> = mutableSetOf()
    val _indicesDebts: MutableSet<k> = mutableSetOf()
    _indicesDebts.add(k("index_debts_status", false, listOf("status"), listOf("ASC")))
    _indicesDebts.add(k("index_debts_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesDebts.add(k("index_debts_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesDebts.add(k("index_debts_externalId", true, listOf("externalId"), listOf("ASC")))
    val _infoDebts: l_2 = l_2("debts", _columnsDebts, _foreignKeysDebts, _indicesDebts)
    val _existingDebts: l_2 = b_2.I(connection, "debts")
    if (!_infoDebts.equals(_existingDebts)) {
      return E_2(
        "debts(com.landevan.financas.data.local.entity.DebtEntity).\n Expected:\n${_infoDebts}\n Found:\n${_existingDebts}",
        false,
      )
    }
    val _columnsDebtInstallments: MutableMap<String, i_2> = mutableMapOf()
    _columnsDebtInstallments.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("debtId", i_2(0, "debtId", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("number", i_2(0, "number", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("dueDate", i_2(0, "dueDate", "TEXT", null, true, 1))
    _columnsDebtInstallments.put("amountCents", i_2(0, "amountCents", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("status", i_2(0, "status", "TEXT", null, true, 1))
    _columnsDebtInstallments.put("paidDate", i_2(0, "paidDate", "TEXT", null, false, 1))
    _columnsDebtInstallments.put("linkedTransactionId", i_2(0, "linkedTransactionId", "INTEGER", null, false, 1))
    _columnsDebtInstallments.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsDebtInstallments.put("externalId", i_2(0, "externalId", "TEXT", null, false, 1))
    val _foreignKeysDebtInstallments: MutableSet<Nothing> = mutableSetOf()
    val _indicesDebtInstallments: MutableSet<k> = mutableSetOf()
    _indicesDebtInstallments.add(k("index_debt_installments_debtId", false, listOf("debtId"), listOf("ASC")))
    _indicesDebtInstallments.add(k("index_debt_installments_dueDate", false, listOf("dueDate"), listOf("ASC")))
    _indicesDebtInstallments.add(k("index_debt_installments_status", false, listOf("status"), listOf("ASC")))
    _indicesDebtInstallments.add(k("index_debt_installments_linkedTransactionId", false, listOf("linkedTransactionId"), listOf("ASC")))
    // Marked unique to match the CREATE UNIQUE INDEX on debtId and number. If it were listed here
    // as non-unique, g() would fail.
    _indicesDebtInstallments.add(k("index_debt_installments_debtId_number", true, listOf("debtId", "number"), listOf("ASC", "ASC")))
    _indicesDebtInstallments.add(k("index_debt_installments_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesDebtInstallments.add(k("index_debt_installments_externalId", true, listOf("externalId"), listOf("ASC")))
    val _infoDebtInstallments: l_2 = l_2("debt_installments", _columnsDebtInstallments, _foreignKeysDebtInstallments, _indicesDebtInstallments)
    val _existingDebtInstallments: l_2 = b_2.I(connection, "debt_installments")
    if (!_infoDebtInstallments.equals(_existingDebtInstallments)) {
      return E_2(
        "debt_installments(com.landevan.financas.data.local.entity.DebtInstallmentEntity).\n Expected:\n${_infoDebtInstallments}\n Found:\n${_existingDebtInstallments}",
        false,
      )
    }
    val _columnsGoals: MutableMap<String, i_2> = mutableMapOf()
    _columnsGoals.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsGoals.put("name", i_2(0, "name", "TEXT", null, true, 1))
    _columnsGoals.put("targetAmountCents", i_2(0, "targetAmountCents", "INTEGER", null, true, 1))
    _columnsGoals.put("accumulatedAmountCents", i_2(0, "accumulatedAmountCents", "INTEGER", null, true, 1))
    _columnsGoals.put("monthlyContributionCents", i_2(0, "monthlyContributionCents", "INTEGER", null, false, 1))
    _columnsGoals.put("targetDate", i_2(0, "targetDate", "TEXT", null, false, 1))
    _columnsGoals.put("priority", i_2(0, "priority", "TEXT", null, true, 1))
    _columnsGoals.put("status", i_2(0, "status", "TEXT", null, true, 1))
    _columnsGoals.put("iconKey", i_2(0, "iconKey", "TEXT", null, true, 1))
    _columnsGoals.put("note", i_2(0, "note", "TEXT", null, false, 1))
    _columnsGoals.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsGoals.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsGoals.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsGoals.put("externalId", i_2(0, "externalId", "TEXT", null, false, 1))
    val _foreignKeysGoals: MutableSet<Nothing> = mutableSetOf()
    val _indicesGoals: MutableSet<k> = mutableSetOf()
    _indicesGoals.add(k("index_goals_status", false, listOf("status"), listOf("ASC")))
    _indicesGoals.add(k("index_goals_priority", false, listOf("priority"), listOf("ASC")))
    _indicesGoals.add(k("index_goals_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesGoals.add(k("index_goals_externalId", true, listOf("externalId"), listOf("ASC")))
    val _infoGoals: l_2 = l_2("goals", _columnsGoals, _foreignKeysGoals, _indicesGoals)
    val _existingGoals: l_2 = b_2.I(connection, "goals")
    if (!_infoGoals.equals(_existingGoals)) {
      return E_2(
        "goals(com.landevan.financas.data.local.entity.GoalEntity).\n Expected:\n${_infoGoals}\n Found:\n${_existingGoals}",
        false,
      )
    }
    val _columnsCreditCards: MutableMap<String, i_2> = mutableMapOf()
    _columnsCreditCards.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsCreditCards.put("name", i_2(0, "name", "TEXT", null, true, 1))
    _columnsCreditCards.put("institution", i_2(0, "institution", "TEXT", null, false, 1))
    _columnsCreditCards.put("limitCents", i_2(0, "limitCents", "INTEGER", null, true, 1))
    _columnsCreditCards.put("availableLimitCents", i_2(0, "availableLimitCents", "INTEGER", null, false, 1))
    _columnsCreditCards.put("closingDay", i_2(0, "closingDay", "INTEGER", null, true, 1))
    _columnsCreditCards.put("dueDay", i_2(0, "dueDay", "INTEGER", null, true, 1))
    _columnsCreditCards.put("accountId", i_2(0, "accountId", "INTEGER", null, false, 1))
    _columnsCreditCards.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsCreditCards.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsCreditCards.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsCreditCards.put("externalAccountId", i_2(0, "externalAccountId", "TEXT", null, false, 1))
    _columnsCreditCards.put("organizationId", i_2(0, "organizationId", "TEXT", null, false, 1))
    val _foreignKeysCreditCards: MutableSet<Nothing> = mutableSetOf()
    val _indicesCreditCards: MutableSet<k> = mutableSetOf()
    _indicesCreditCards.add(k("index_credit_cards_accountId", false, listOf("accountId"), listOf("ASC")))
    _indicesCreditCards.add(k("index_credit_cards_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesCreditCards.add(k("index_credit_cards_externalAccountId", true, listOf("externalAccountId"), listOf("ASC")))
    _indicesCreditCards.add(k("index_credit_cards_organizationId", false, listOf("organizationId"), listOf("ASC")))
    val _infoCreditCards: l_2 = l_2("credit_cards", _columnsCreditCards, _foreignKeysCreditCards, _indicesCreditCards)
    val _existingCreditCards: l_2 = b_2.I(connection, "credit_cards")
    if (!_infoCreditCards.equals(_existingCreditCards)) {
      return E_2(
        "credit_cards(com.landevan.financas.data.local.entity.CreditCardEntity).\n Expected:\n${_infoCreditCards}\n Found:\n${_existingCreditCards}",
        false,
      )
    }
    val _columnsInvoices: MutableMap<String, i_2> = mutableMapOf()
    _columnsInvoices.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsInvoices.put("creditCardId", i_2(0, "creditCardId", "INTEGER", null, true, 1))
    _columnsInvoices.put("competenceMonth", i_2(0, "competenceMonth", "TEXT", null, true, 1))
    _columnsInvoices.put("totalCents", i_2(0, "totalCents", "INTEGER", null, true, 1))
    _columnsInvoices.put("dueDate", i_2(0, "dueDate", "TEXT", null, true, 1))
    _columnsInvoices.put("paidAmountCents", i_2(0, "paidAmountCents", "INTEGER", null, true, 1))
    _columnsInvoices.put("paidDate", i_2(0, "paidDate", "TEXT", null, false, 1))
    _columnsInvoices.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsInvoices.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsInvoices.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsInvoices.put("externalBillId", i_2(0, "externalBillId", "TEXT", null, false, 1))
    val _foreignKeysInvoices: MutableSet<Nothing> = mutableSetOf()
    val _indicesInvoices: MutableSet<k> = mutableSetOf()
    _indicesInvoices.add(k("index_invoices_creditCardId", false, listOf("creditCardId"), listOf("ASC")))
    _indicesInvoices.add(k("index_invoices_isDemo", false, listOf("isDemo"), listOf("ASC")))
    _indicesInvoices.add(k("index_invoices_externalBillId", true, listOf("externalBillId"), listOf("ASC")))
    val _infoInvoices: l_2 = l_2("invoices", _columnsInvoices, _foreignKeysInvoices, _indicesInvoices)
    val _existingInvoices: l_2 = b_2.I(connection, "invoices")
    if (!_infoInvoices.equals(_existingInvoices)) {
      return E_2(
        "invoices(com.landevan.financas.data.local.entity.InvoiceEntity).\n Expected:\n${_infoInvoices}\n Found:\n${_existingInvoices}",
        false,
      )
    }
    val _columnsBankConnections: MutableMap<String, i_2> = mutableMapOf()
    _columnsBankConnections.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsBankConnections.put("providerKey", i_2(0, "providerKey", "TEXT", null, true, 1))
    _columnsBankConnections.put("providerItemId", i_2(0, "providerItemId", "TEXT", null, false, 1))
    _columnsBankConnections.put("institutionName", i_2(0, "institutionName", "TEXT", null, true, 1))
    _columnsBankConnections.put("status", i_2(0, "status", "TEXT", null, true, 1))
    _columnsBankConnections.put("lastSyncAt", i_2(0, "lastSyncAt", "INTEGER", null, false, 1))
    _columnsBankConnections.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsBankConnections.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    _columnsBankConnections.put("organizationId", i_2(0, "organizationId", "TEXT", null, false, 1))
    val _foreignKeysBankConnections: MutableSet<Nothing> = mutableSetOf()
    val _indicesBankConnections: MutableSet<k> = mutableSetOf()
    _indicesBankConnections.add(k("index_bank_connections_providerKey", false, listOf("providerKey"), listOf("ASC")))
    _indicesBankConnections.add(k("index_bank_connections_status", false, listOf("status"), listOf("ASC")))
    _indicesBankConnections.add(k("index_bank_connections_organizationId", false, listOf("organizationId"), listOf("ASC")))
    val _infoBankConnections: l_2 = l_2("bank_connections", _columnsBankConnections, _foreignKeysBankConnections, _indicesBankConnections)
    val _existingBankConnections: l_2 = b_2.I(connection, "bank_connections")
    if (!_infoBankConnections.equals(_existingBankConnections)) {
      return E_2(
        "bank_connections(com.landevan.financas.data.local.entity.BankConnectionEntity).\n Expected:\n${_infoBankConnections}\n Found:\n${_existingBankConnections}",
        false,
      )
    }
    val _columnsSyncState: MutableMap<String, i_2> = mutableMapOf()
    // scope is the primary key, so its first field is 1, just as id is for the other tables. It is
    // a TEXT key, unlike the INTEGER ids elsewhere.
    _columnsSyncState.put("scope", i_2(1, "scope", "TEXT", null, true, 1))
    _columnsSyncState.put("lastSyncAt", i_2(0, "lastSyncAt", "INTEGER", null, false, 1))
    _columnsSyncState.put("lastCursor", i_2(0, "lastCursor", "TEXT", null, false, 1))
    _columnsSyncState.put("lastResult", i_2(0, "lastResult", "TEXT", null, true, 1))
    _columnsSyncState.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    val _foreignKeysSyncState: MutableSet<Nothing> = mutableSetOf()
    val _indicesSyncState: MutableSet<k> = mutableSetOf()
    // An empty index set matches only because a() creates no index on sync_state. Adding one in
    // a() means adding it here too.
    val _infoSyncState: l_2 = l_2("sync_state", _columnsSyncState, _foreignKeysSyncState, _indicesSyncState)
    val _existingSyncState: l_2 = b_2.I(connection, "sync_state")
    if (!_infoSyncState.equals(_existingSyncState)) {
      return E_2(
        "sync_state(com.landevan.financas.data.local.entity.SyncStateEntity).\n Expected:\n${_infoSyncState}\n Found:\n${_existingSyncState}",
        false,
      )
    }
    val _columnsMerchantRules: MutableMap<String, i_2> = mutableMapOf()
    _columnsMerchantRules.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsMerchantRules.put("match", i_2(0, "match", "TEXT", null, true, 1))
    _columnsMerchantRules.put("pattern", i_2(0, "pattern", "TEXT", null, true, 1))
    _columnsMerchantRules.put("categoryId", i_2(0, "categoryId", "INTEGER", null, true, 1))
    _columnsMerchantRules.put("source", i_2(0, "source", "TEXT", null, true, 1))
    _columnsMerchantRules.put("hitCount", i_2(0, "hitCount", "INTEGER", null, true, 1))
    _columnsMerchantRules.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    _columnsMerchantRules.put("updatedAt", i_2(0, "updatedAt", "INTEGER", null, true, 1))
    val _foreignKeysMerchantRules: MutableSet<Nothing> = mutableSetOf()
    val _indicesMerchantRules: MutableSet<k> = mutableSetOf()
    _indicesMerchantRules.add(k("index_merchant_rules_categoryId", false, listOf("categoryId"), listOf("ASC")))
    _indicesMerchantRules.add(k("index_merchant_rules_source", false, listOf("source"), listOf("ASC")))
    // The columns are listed as match then pattern, in the same order as the unique index created
    // in a().
    _indicesMerchantRules.add(k("index_merchant_rules_match_pattern", true, listOf("match", "pattern"), listOf("ASC", "ASC")))
    val _infoMerchantRules: l_2 = l_2("merchant_rules", _columnsMerchantRules, _foreignKeysMerchantRules, _indicesMerchantRules)
    val _existingMerchantRules: l_2 = b_2.I(connection, "merchant_rules")
    if (!_infoMerchantRules.equals(_existingMerchantRules)) {
      return E_2(
        "merchant_rules(com.landevan.financas.data.local.entity.MerchantRuleEntity).\n Expected:\n${_infoMerchantRules}\n Found:\n${_existingMerchantRules}",
        false,
      )
    }
    val _columnsGoalContributions: MutableMap<String, i_2> = mutableMapOf()
    _columnsGoalContributions.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsGoalContributions.put("goalId", i_2(0, "goalId", "INTEGER", null, true, 1))
    _columnsGoalContributions.put("amountCents", i_2(0, "amountCents", "INTEGER", null, true, 1))
    _columnsGoalContributions.put("date", i_2(0, "date", "TEXT", null, true, 1))
    _columnsGoalContributions.put("source", i_2(0, "source", "TEXT", null, true, 1))
    _columnsGoalContributions.put("note", i_2(0, "note", "TEXT", null, false, 1))
    _columnsGoalContributions.put("isDemo", i_2(0, "isDemo", "INTEGER", null, true, 1))
    _columnsGoalContributions.put("createdAt", i_2(0, "createdAt", "INTEGER", null, true, 1))
    val _foreignKeysGoalContributions: MutableSet<Nothing> = mutableSetOf()
    val _indicesGoalContributions: MutableSet<k> = mutableSetOf()
    _indicesGoalContributions.add(k("index_goal_contributions_goalId", false, listOf("goalId"), listOf("ASC")))
    _indicesGoalContributions.add(k("index_goal_contributions_date", false, listOf("date"), listOf("ASC")))
    _indicesGoalContributions.add(k("index_goal_contributions_isDemo", false, listOf("isDemo"), listOf("ASC")))
    val _infoGoalContributions: l_2 = l_2("goal_contributions", _columnsGoalContributions, _foreignKeysGoalContributions, _indicesGoalContributions)
    val _existingGoalContributions: l_2 = b_2.I(connection, "goal_contributions")
    if (!_infoGoalContributions.equals(_existingGoalContributions)) {
      return E_2(
        "goal_contributions(com.landevan.financas.data.local.entity.GoalContributionEntity).\n Expected:\n${_infoGoalContributions}\n Found:\n${_existingGoalContributions}",
        false,
      )
    }
    val _columnsChatMessages: MutableMap<String, i_2> = mutableMapOf()
    _columnsChatMessages.put("id", i_2(1, "id", "INTEGER", null, true, 1))
    _columnsChatMessages.put("text", i_2(0, "text", "TEXT", null, true, 1))
    _columnsChatMessages.put("fromUser", i_2(0, "fromUser", "INTEGER", null, true, 1))
    _columnsChatMessages.put("timestamp", i_2(0, "timestamp", "INTEGER", null, true, 1))
    _columnsChatMessages.put("imageUri", i_2(0, "imageUri", "TEXT", null, false, 1))
    _columnsChatMessages.put("fromVoice", i_2(0, "fromVoice", "INTEGER", null, true, 1))
    val _foreignKeysChatMessages: MutableSet<Nothing> = mutableSetOf()
    val _indicesChatMessages: MutableSet<k> = mutableSetOf()
    _indicesChatMessages.add(k("index_chat_messages_timestamp", false, listOf("timestamp"), listOf("ASC")))
    val _infoChatMessages: l_2 = l_2("chat_messages", _columnsChatMessages, _foreignKeysChatMessages, _indicesChatMessages)
    val _existingChatMessages: l_2 = b_2.I(connection, "chat_messages")
    if (!_infoChatMessages.equals(_existingChatMessages)) {
      return E_2(
        "chat_messages(com.landevan.financas.data.local.entity.ChatMessageEntity).\n Expected:\n${_infoChatMessages}\n Found:\n${_existingChatMessages}",
        false,
      )
    }
    // Reached only when all fifteen tables match. No message is given in this case.
    return E_2(
      null,
      true,
    )
  }
}
