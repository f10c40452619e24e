/*
 * Bundles many Room DAO operations into one function object. The constructor fixes the operation
 * kind and two captured arguments. Each invoke call receives the SQLiteConnection as its only
 * parameter and runs that operation on it. Write kinds hand the entity to an adapter held by the
 * dao object and return an id or Unit. Read kinds prepare a SELECT, bind the key, resolve every
 * column index, and build entities field by field through the object's date converters and static
 * enum parsers. Argument order differs by kind: writes take the dao object first, while lookups by
 * external key take the key first and the dao second.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.AccountEntity
import app.debt.model.BankConnectionEntity
import app.debt.model.CategoryEntity
import app.debt.model.ChatMessageEntity
import app.debt.model.CreditCardEntity
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity
import app.debt.model.GoalContributionEntity
import app.debt.model.GoalEntity
import app.debt.model.InvoiceEntity
import app.debt.model.ReconciliationEntity
import app.debt.model.TransactionEntity
import app.debt.model.SyncStateEntity
import java.time.LocalDate

/**
 * Room DAO calls; [kind] selects the branch, [first] and [second] are the captured values.
 * (Moved here from app.assistant.DaoCallDispatcher, which held them with unrelated UI callbacks.)
 */
class DaoCallDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Each branch casts [first], [second] and [p1] to the types that branch expects, so the value
     * passed for a given [kind] must match those casts or a ClassCastException is thrown at call
     * time. Any kind above 28 falls through to the last branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Account upsert; the dao object comes first and the entity second, and the adapter writes
        // through the connection given at call time.
        11 -> {
            val dao = first as AccountTypeConverter
            val account = second as AccountEntity
            // p1 is cast to SQLiteConnection in every branch, so whatever calls invoke must pass
            // one.
            val connection = p1 as SQLiteConnection
            // Room's upsert answers -1 when it updated the row; the row's own id is returned then (also kinds 13, 17).
            dao.accountAction.upsertAndReturnId(connection, account).let { if (it == -1L) account.id else it }
        }
        // Account lookup by external account id, with the key first and the dao object second. The
        // query has no LIMIT and only one step is taken, so when several rows share the id, the
        // first row SQLite yields is returned. No ORDER BY fixes which row that is.
        12 -> {
            val externalAccountId = first as String
            val dao = second as AccountTypeConverter
            val connection = p1 as SQLiteConnection
            // SELECT * ties the read to the table's current columns; each column used below is
            // looked up by name, so extra columns are simply ignored.
            val stmt = connection.prepare("SELECT * FROM accounts WHERE externalAccountId = ?")
            try {
                stmt.bindText(1, externalAccountId)
                // Column indexes are resolved once, before stepping, and getColumnIndexOrThrow
                // fails fast if the SELECT * shape no longer has a named column.
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val nameIndex = getColumnIndexOrThrow(stmt, "name")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val institutionIndex = getColumnIndexOrThrow(stmt, "institution")
                val currentBalanceIndex = getColumnIndexOrThrow(stmt, "currentBalanceCents")
                val availableBalanceIndex = getColumnIndexOrThrow(stmt, "availableBalanceCents")
                val currencyIndex = getColumnIndexOrThrow(stmt, "currency")
                val bankConnectionIdIndex = getColumnIndexOrThrow(stmt, "bankConnectionId")
                val externalAccountIdIndex = getColumnIndexOrThrow(stmt, "externalAccountId")
                val lastSyncAtIndex = getColumnIndexOrThrow(stmt, "lastSyncAt")
                val archivedIndex = getColumnIndexOrThrow(stmt, "archived")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                // One step is enough here: a row becomes an AccountEntity, and an empty result
                // gives null instead of throwing.
                if (stmt.step()) {
                    // id is read without an isNull check, so the column is treated as always set.
                    val id = stmt.getLong(idIndex)
                    val name = stmt.getText(nameIndex)
                    // The type text goes straight to the static parser on AccountTypeConverter,
                    // and that parser decides what an unexpected value becomes.
                    val type = AccountTypeConverter.parseAccountType(stmt.getText(typeIndex))
                    // Nullable columns all follow this pattern: isNull is checked first and null
                    // is kept, because getLong on a NULL cell would read as 0.
                    val institution = if (stmt.isNull(institutionIndex)) null else stmt.getText(institutionIndex)
                    // Balances are read as whole cents in a Long, so no rounding happens on the
                    // way out.
                    val currentBalanceCents = stmt.getLong(currentBalanceIndex)
                    val availableBalanceCents =
                        if (stmt.isNull(availableBalanceIndex)) null else stmt.getLong(availableBalanceIndex)
                    // currency is read as required text, with no null check.
                    val currency = stmt.getText(currencyIndex)
                    val bankConnectionId =
                        if (stmt.isNull(bankConnectionIdIndex)) null else stmt.getLong(bankConnectionIdIndex)
                    val externalId =
                        if (stmt.isNull(externalAccountIdIndex)) null else stmt.getText(externalAccountIdIndex)
                    val lastSyncAtMillis = if (stmt.isNull(lastSyncAtIndex)) null else stmt.getLong(lastSyncAtIndex)
                    // lastSyncAt may stay null: the nullable Long goes through toInstant and the
                    // result is used without a null check, unlike createdAt and updatedAt below.
                    val lastSyncAt = dao.dateConverters.toInstant(lastSyncAtMillis)
                    // SQLite has no boolean type; any non-zero integer reads as true, so 1 and 2
                    // both map to true and only 0 maps to false.
                    val archived = stmt.getLong(archivedIndex).toInt() != 0
                    // isDemo uses the same non-zero rule as archived.
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    // createdAt and updatedAt are required on the entity, so a NULL in either
                    // column aborts the read with IllegalStateException instead of yielding a
                    // partial entity.
                    val createdAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    // Arguments are positional, so their order must follow the AccountEntity
                    // constructor parameters; swapping two values of the same type, such as the
                    // two balances, would compile and mix them up.
                    AccountEntity(
                        id, name, type, institution, currentBalanceCents, availableBalanceCents, currency,
                        bankConnectionId, externalId, lastSyncAt, archived, isDemo, createdAt, updatedAt
                    )
                } else {
                    null
                }
            } finally {
                // The statement is closed in finally, so it is released on the empty-result path
                // and when a required column is NULL and the read throws.
                stmt.close()
            }
        }
        // Bank connection upsert; like every write kind, the dao object comes first and the entity
        // second.
        13 -> {
            val dao = first as ConnectionStatusConverter
            val bankConnection = second as BankConnectionEntity
            val connection = p1 as SQLiteConnection
            dao.statusFlow.upsertAndReturnId(connection, bankConnection).let { if (it == -1L) bankConnection.id else it }
        }
        // Bank connection lookup by providerItemId, with the key first and the dao object second.
        // Without LIMIT or ORDER BY, a duplicated providerItemId yields whichever matching row
        // SQLite steps to first.
        14 -> {
            val providerItemId = first as String
            val dao = second as ConnectionStatusConverter
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM bank_connections WHERE providerItemId = ?")
            try {
                stmt.bindText(1, providerItemId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val providerKeyIndex = getColumnIndexOrThrow(stmt, "providerKey")
                val providerItemIdIndex = getColumnIndexOrThrow(stmt, "providerItemId")
                val institutionNameIndex = getColumnIndexOrThrow(stmt, "institutionName")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val lastSyncAtIndex = getColumnIndexOrThrow(stmt, "lastSyncAt")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val organizationIdIndex = getColumnIndexOrThrow(stmt, "organizationId")
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val providerKey = stmt.getText(providerKeyIndex)
                    // The row's own providerItemId is read back as nullable and stored, rather
                    // than reusing the bound key.
                    val itemId = if (stmt.isNull(providerItemIdIndex)) null else stmt.getText(providerItemIdIndex)
                    val institutionName = stmt.getText(institutionNameIndex)
                    // Status text goes to the static parser on ConnectionStatusConverter, and how
                    // that parser treats unknown text decides whether an unexpected value throws
                    // here.
                    val status = ConnectionStatusConverter.connectionStatusFromString(stmt.getText(statusIndex))
                    val lastSyncAtMillis = if (stmt.isNull(lastSyncAtIndex)) null else stmt.getLong(lastSyncAtIndex)
                    val lastSyncAt = dao.dateConverters.toInstant(lastSyncAtMillis)
                    val createdAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val organizationId =
                        if (stmt.isNull(organizationIdIndex)) null else stmt.getText(organizationIdIndex)
                    BankConnectionEntity(
                        id, providerKey, itemId, institutionName, status, lastSyncAt, createdAt, updatedAt,
                        organizationId
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        // Category upsert; the adapter's result is returned unchanged, so unlike kinds 11, 13 and
        // 17 a -1 answer is not swapped for category.id.
        15 -> {
            val dao = first as SyncStateHolder
            val category = second as CategoryEntity
            val connection = p1 as SQLiteConnection
            dao.stateStore.upsertAndReturnId(connection, category)
        }
        // Chat message insert rather than upsert: the adapter only inserts, and its returned row
        // id is handed back as is.
        16 -> {
            val dao = first as SyncTaskHolder
            val message = second as ChatMessageEntity
            val connection = p1 as SQLiteConnection
            dao.changeFlow.insertAndReturnId(connection, message)
        }
        // Credit card upsert; when the adapter answers -1, a card passed with id 42 gets 42 back.
        17 -> {
            val dao = first as DualStateHolder
            val card = second as CreditCardEntity
            val connection = p1 as SQLiteConnection
            dao.primaryState.upsertAndReturnId(connection, card).let { if (it == -1L) card.id else it }
        }
        // Invoice upsert on the same DualStateHolder object as kind 17, but through its second
        // adapter; the raw result is returned with no -1 mapping.
        18 -> {
            val dao = first as DualStateHolder
            val invoice = second as InvoiceEntity
            val connection = p1 as SQLiteConnection
            dao.secondaryState.upsertAndReturnId(connection, invoice)
        }
        // Debt upsert; the adapter's result is returned as is, as in kinds 15, 18, 21, 25 and 27.
        19 -> {
            val dao = first as DebtEnumConverter
            val debt = second as DebtEntity
            val connection = p1 as SQLiteConnection
            dao.debtAction.upsertAndReturnId(connection, debt)
        }
        // Debt lookup by externalId; LIMIT 1 caps the result at one row, but without ORDER BY the
        // row picked among duplicates is not fixed.
        20 -> {
            val externalId = first as String
            val dao = second as DebtEnumConverter
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM debts WHERE externalId = ? LIMIT 1")
            try {
                stmt.bindText(1, externalId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val nameIndex = getColumnIndexOrThrow(stmt, "name")
                val creditorIndex = getColumnIndexOrThrow(stmt, "creditor")
                val kindIndex = getColumnIndexOrThrow(stmt, "kind")
                val originalAmountIndex = getColumnIndexOrThrow(stmt, "originalAmountCents")
                val outstandingBalanceIndex = getColumnIndexOrThrow(stmt, "outstandingBalanceCents")
                val totalInstallmentsIndex = getColumnIndexOrThrow(stmt, "totalInstallments")
                val paidInstallmentsIndex = getColumnIndexOrThrow(stmt, "paidInstallments")
                val installmentAmountIndex = getColumnIndexOrThrow(stmt, "installmentAmountCents")
                val interestIndex = getColumnIndexOrThrow(stmt, "interestMonthlyPercent")
                val firstDueDateIndex = getColumnIndexOrThrow(stmt, "firstDueDate")
                val dueDayIndex = getColumnIndexOrThrow(stmt, "dueDayOfMonth")
                val categoryIdIndex = getColumnIndexOrThrow(stmt, "categoryId")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val noteIndex = getColumnIndexOrThrow(stmt, "note")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val name = stmt.getText(nameIndex)
                    val creditor = stmt.getText(creditorIndex)
                    // The local is named debtKind so it does not shadow the class property kind
                    // that this when switches on.
                    val debtKind = DebtEnumConverter.parseDebtType(stmt.getText(kindIndex))
                    val originalAmountCents = stmt.getLong(originalAmountIndex)
                    // Original and outstanding amounts are separate Long cent columns, and no
                    // relation between them is checked here.
                    val outstandingBalanceCents = stmt.getLong(outstandingBalanceIndex)
                    // Counts and the due day are stored as 64-bit integers and narrowed with
                    // toInt, so values outside the Int range wrap instead of failing.
                    val totalInstallments = stmt.getLong(totalInstallmentsIndex).toInt()
                    val paidInstallments = stmt.getLong(paidInstallmentsIndex).toInt()
                    val installmentAmountCents = stmt.getLong(installmentAmountIndex)
                    // The interest rate is read as a double only when present; NULL stays null and
                    // is not taken as zero.
                    val interestMonthlyPercent = if (stmt.isNull(interestIndex)) null else stmt.getDouble(interestIndex)
                    // firstDueDate is stored as text, and the date converter, not SQLite, turns it
                    // into a LocalDate.
                    val firstDueDateText = if (stmt.isNull(firstDueDateIndex)) null else stmt.getText(firstDueDateIndex)
                    // firstDueDate is required, so a NULL column or a value the converter turns
                    // into null throws IllegalStateException.
                    val firstDueDate = dao.dateConverters.toLocalDate(firstDueDateText)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    // The due day gets the same narrowing: a stored 31 reads as 31, and a stored
                    // 4294967327 would also come out as 31.
                    val dueDayOfMonth = stmt.getLong(dueDayIndex).toInt()
                    val categoryId = if (stmt.isNull(categoryIdIndex)) null else stmt.getLong(categoryIdIndex)
                    val status = DebtEnumConverter.parseDebtStatus(stmt.getText(statusIndex))
                    val note = if (stmt.isNull(noteIndex)) null else stmt.getText(noteIndex)
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    val createdAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    // Named debtExternalId so it does not shadow the externalId key cast from
                    // first at the top of this branch.
                    val debtExternalId = if (stmt.isNull(externalIdIndex)) null else stmt.getText(externalIdIndex)
                    // There are nineteen positional arguments in constructor order. The two
                    // installment counts and the due day are all Int, so swapping them would still
                    // compile.
                    DebtEntity(
                        id, name, creditor, debtKind, originalAmountCents, outstandingBalanceCents,
                        totalInstallments, paidInstallments, installmentAmountCents, interestMonthlyPercent,
                        firstDueDate, dueDayOfMonth, categoryId, status, note, isDemo, createdAt, updatedAt,
                        debtExternalId
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        // Single installment upsert; the result is returned without the -1 mapping.
        21 -> {
            val dao = first as DebtEnumConverter
            val installment = second as DebtInstallmentEntity
            val connection = p1 as SQLiteConnection
            dao.installmentAction.upsertAndReturnId(connection, installment)
        }
        // Bulk installment insert. Generics are erased, so the list cast only checks that second
        // is an ArrayList; a wrong element type would fail later inside the adapter.
        22 -> {
            val dao = first as DebtEnumConverter
            val installments = second as ArrayList<DebtInstallmentEntity>
            val connection = p1 as SQLiteConnection
            dao.insertAdapter.insert(connection, installments)
            Unit
        }
        // Due-installment query; here the dao object is first and the reference date second,
        // unlike the key-first lookups.
        23 -> {
            val dao = first as DebtEnumConverter
            val todayDate = second as LocalDate
            val connection = p1 as SQLiteConnection
            // Only rows whose status text is exactly PENDING qualify. dueDate <= ? includes
            // installments due on the given day as well as earlier ones. The comparison and ORDER
            // BY act on the stored text, so they follow calendar order only as far as the
            // converter's text format sorts that way.
            val stmt = connection.prepare(
                "\n        SELECT * FROM debt_installments\n        WHERE status = 'PENDING' AND dueDate <= ?\n        ORDER BY dueDate\n        "
            )
            try {
                // The converter result is nullable, so a null date binds SQL NULL; then "dueDate
                // <= NULL" matches no row and the list comes back empty.
                val dueDateText = dao.dateConverters.fromLocalDate(todayDate)
                if (dueDateText == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindText(1, dueDateText)
                }
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                // Indexes are resolved after binding but before the loop, so each is looked up
                // once rather than once per row.
                val debtIdIndex = getColumnIndexOrThrow(stmt, "debtId")
                val numberIndex = getColumnIndexOrThrow(stmt, "number")
                val dueDateIndex = getColumnIndexOrThrow(stmt, "dueDate")
                val amountIndex = getColumnIndexOrThrow(stmt, "amountCents")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val paidDateIndex = getColumnIndexOrThrow(stmt, "paidDate")
                val linkedTransactionIdIndex = getColumnIndexOrThrow(stmt, "linkedTransactionId")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                // todayTasks collects every row, so nothing due gives an empty list, not null.
                val todayTasks = ArrayList<DebtInstallmentEntity>()
                // Unlike the single-row lookups, this loops over every row, keeping the ORDER BY
                // dueDate order in the list.
                while (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val debtId = stmt.getLong(debtIdIndex)
                    // number is narrowed from Long to Int the same way as the debt counts.
                    val number = stmt.getLong(numberIndex).toInt()
                    // dueDate is required on the entity, so a NULL there throws even though the
                    // WHERE clause already compares against it.
                    val dueDate = dao.dateConverters.toLocalDate(
                        if (stmt.isNull(dueDateIndex)) null else stmt.getText(dueDateIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    val amountCents = stmt.getLong(amountIndex)
                    // Status goes through parsePaymentState, even though this query only returns
                    // rows stored as PENDING.
                    val status = DebtEnumConverter.parsePaymentState(stmt.getText(statusIndex))
                    // paidDate stays nullable because a pending installment normally has no
                    // payment date, so no throw is needed here.
                    val paidDate = dao.dateConverters.toLocalDate(
                        if (stmt.isNull(paidDateIndex)) null else stmt.getText(paidDateIndex)
                    )
                    val linkedTransactionId =
                        if (stmt.isNull(linkedTransactionIdIndex)) null else stmt.getLong(linkedTransactionIdIndex)
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    val createdAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val externalId = if (stmt.isNull(externalIdIndex)) null else stmt.getText(externalIdIndex)
                    todayTasks.add(
                        DebtInstallmentEntity(
                            id, debtId, number, dueDate, amountCents, status, paidDate, linkedTransactionId,
                            isDemo, createdAt, updatedAt, externalId
                        )
                    )
                }
                todayTasks
            } finally {
                // finally also runs when a required date throws partway through the loop, and then
                // the rows already collected are dropped along with the exception.
                stmt.close()
            }
        }
        // Goal contribution insert through the dao object's insertAdapter; it is a plain insert,
        // and its id comes back unmapped.
        24 -> {
            val dao = first as OriginTypeConverter
            val contribution = second as GoalContributionEntity
            val connection = p1 as SQLiteConnection
            dao.insertAdapter.insertAndReturnId(connection, contribution)
        }
        // Goal upsert; the raw adapter result is returned.
        25 -> {
            val dao = first as PriorityGoalConverter
            val goal = second as GoalEntity
            val connection = p1 as SQLiteConnection
            dao.goalAction.upsertAndReturnId(connection, goal)
        }
        // Goal lookup by externalId, with the key first and the dao object second, capped by LIMIT
        // 1 but with no ORDER BY.
        26 -> {
            val externalId = first as String
            val dao = second as PriorityGoalConverter
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM goals WHERE externalId = ? LIMIT 1")
            try {
                stmt.bindText(1, externalId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val nameIndex = getColumnIndexOrThrow(stmt, "name")
                val targetAmountIndex = getColumnIndexOrThrow(stmt, "targetAmountCents")
                val accumulatedAmountIndex = getColumnIndexOrThrow(stmt, "accumulatedAmountCents")
                val monthlyContributionIndex = getColumnIndexOrThrow(stmt, "monthlyContributionCents")
                val targetDateIndex = getColumnIndexOrThrow(stmt, "targetDate")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val iconKeyIndex = getColumnIndexOrThrow(stmt, "iconKey")
                val noteIndex = getColumnIndexOrThrow(stmt, "note")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val name = stmt.getText(nameIndex)
                    val targetAmountCents = stmt.getLong(targetAmountIndex)
                    val accumulatedAmountCents = stmt.getLong(accumulatedAmountIndex)
                    // monthlyContributionCents is optional and keeps null rather than 0 when the
                    // column is NULL.
                    val monthlyContributionCents =
                        if (stmt.isNull(monthlyContributionIndex)) null else stmt.getLong(monthlyContributionIndex)
                    val targetDateText = if (stmt.isNull(targetDateIndex)) null else stmt.getText(targetDateIndex)
                    // targetDate is optional on the goal, so a NULL column yields a null date and
                    // does not throw.
                    val targetDate = dao.dateConverters.toLocalDate(targetDateText)
                    // priority and status are parsed by two separate static parsers on
                    // PriorityGoalConverter.
                    val priority = PriorityGoalConverter.parsePriority(stmt.getText(priorityIndex))
                    val status = PriorityGoalConverter.parseGoalStatus(stmt.getText(statusIndex))
                    // iconKey is read without a null check, so the column is treated as required.
                    val iconKey = stmt.getText(iconKeyIndex)
                    val note = if (stmt.isNull(noteIndex)) null else stmt.getText(noteIndex)
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    val createdAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.dateConverters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    // Named goalExternalId so it does not shadow the externalId key cast from
                    // first.
                    val goalExternalId = if (stmt.isNull(externalIdIndex)) null else stmt.getText(externalIdIndex)
                    // There are fourteen positional arguments in constructor order. The target and
                    // accumulated amounts are both Long, so swapping them would compile.
                    GoalEntity(
                        id, name, targetAmountCents, accumulatedAmountCents, monthlyContributionCents, targetDate,
                        priority, status, iconKey, note, isDemo, createdAt, updatedAt, goalExternalId
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        // Reconciliation upsert through the adapter that the MatchStatusConverter object exposes
        // as transactionAction; the result is returned unmapped.
        27 -> {
            val dao = first as MatchStatusConverter
            val reconciliation = second as ReconciliationEntity
            val connection = p1 as SQLiteConnection
            dao.transactionAction.upsertAndReturnId(connection, reconciliation)
        }
        // The sync state is written with upsert, which returns nothing here, so the branch yields
        // Unit.
        28 -> {
            val dao = first as SyncResultConverter
            val summary = second as SyncStateEntity
            val connection = p1 as SQLiteConnection
            dao.syncAction.upsert(connection, summary)
            Unit
        }
        else -> {
            // Fallback for every kind not listed above, including values below 11. It bulk-inserts
            // transaction templates with the same unchecked list cast as kind 22.
            val dao = first as EnumConverters
            val templates = second as ArrayList<TransactionEntity>
            val connection = p1 as SQLiteConnection
            // Same as the installment bulk insert: every template in the list is written and no
            // ids are returned.
            dao.secondaryAdapter.insert(connection, templates)
            Unit
        }
    }
}
