/*
 * Turns entity objects into SQLite insert statements for Room's insert path: the kind chosen at
 * construction picks both the SQL text returned by createQuery and the branch of bind that fills
 * its placeholders. Kinds 0 to 5 insert into accounts, bank_connections, chat_messages,
 * goal_contributions, goals and reconciliations, and any other kind inserts into sync_state. The
 * entity arrives as Any and is cast to the class matching the kind, while owner is cast to a
 * converter type that supplies date conversion and, for most kinds, enum names. A kind paired with
 * the wrong entity or owner type fails with ClassCastException inside bind.
 */
package app.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.debt.model.AccountEntity
import app.debt.model.BankConnectionEntity
import app.debt.model.ChatMessageEntity
import app.debt.model.GoalContributionEntity
import app.debt.model.GoalEntity
import app.debt.model.ReconciliationEntity
import app.debt.model.SyncStateEntity
import app.finance2.ContributionSource
import app.finance2.ReconciliationTargetType

/**
 * owner is held as Any and narrowed only inside bind, so one adapter class serves every table;
 * kind must not change during the adapter's life, because createQuery and bind read it separately
 * and must agree on the table and the number of placeholders.
 */
class EntityBinder(
    val owner: Any,
    val kind: Int
) : EntityInsertAdapter<Any>() {

    /**
     * Each query lists its columns in the order bind numbers its placeholders from 1, so adding or
     * moving a column means changing both places together. For kinds 0 to 5 the id goes through
     * nullif(?, 0), so an entity with id 0 inserts NULL into id and the database can assign the
     * key. sync_state, the fallback for any other kind, has no nullif: its scope key is bound as
     * the entity's own text.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT INTO `accounts` (`id`,`name`,`type`,`institution`,`currentBalanceCents`,`availableBalanceCents`,`currency`,`bankConnectionId`,`externalAccountId`,`lastSyncAt`,`archived`,`isDemo`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        1 -> "INSERT INTO `bank_connections` (`id`,`providerKey`,`providerItemId`,`institutionName`,`status`,`lastSyncAt`,`createdAt`,`updatedAt`,`organizationId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        // INSERT OR ABORT is the conflict handling SQLite already applies to a plain INSERT, so
        // kinds 2 and 3 react to a constraint failure the same way the other kinds do.
        2 -> "INSERT OR ABORT INTO `chat_messages` (`id`,`text`,`fromUser`,`timestamp`,`imageUri`,`fromVoice`) VALUES (nullif(?, 0),?,?,?,?,?)"
        3 -> "INSERT OR ABORT INTO `goal_contributions` (`id`,`goalId`,`amountCents`,`date`,`source`,`note`,`isDemo`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        4 -> "INSERT INTO `goals` (`id`,`name`,`targetAmountCents`,`accumulatedAmountCents`,`monthlyContributionCents`,`targetDate`,`priority`,`status`,`iconKey`,`note`,`isDemo`,`createdAt`,`updatedAt`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)"
        5 -> "INSERT INTO `reconciliations` (`id`,`transactionId`,`targetType`,`targetId`,`status`,`confidence`,`createdAt`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        else -> "INSERT INTO `sync_state` (`scope`,`lastSyncAt`,`lastCursor`,`lastResult`,`updatedAt`) VALUES (?,?,?,?,?)"
    }

    /**
     * bind casts entity to the class for this adapter's kind and fills every placeholder, binding
     * SQL NULL for each nullable property or converter result that is null. Booleans are bound as
     * 1 or 0, instants as the long from toEpochMillis, and LocalDate values as the text from
     * fromLocalDate.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                val e = entity as AccountEntity
                statement.bindLong(1, e.id)
                statement.bindText(2, e.name)
                // owner is cast only once the kind is known; the same converter object then
                // supplies the account type name and every date column in this branch.
                val converter = owner as AccountTypeConverter
                statement.bindText(3, AccountTypeConverter.accountTypeName(converter, e.type))
                // Example: an account with institution null and availableBalanceCents 1250 binds
                // NULL at position 4 and 1250 at position 6, while the non-null name and currency
                // are bound as text with no check.
                val institution = e.institution
                if (institution == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, institution)
                }
                statement.bindLong(5, e.currentBalanceCents)
                val available = e.availableBalanceCents
                if (available == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, available)
                }
                statement.bindText(7, e.currency)
                val connectionId = e.bankConnectionId
                if (connectionId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, connectionId)
                }
                val externalId = e.externalAccountId
                if (externalId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, externalId)
                }
                // Whenever toEpochMillis returns null, the column gets SQL NULL rather than 0.
                val lastSyncAt = converter.dateConverters.toEpochMillis(e.lastSyncAt)
                if (lastSyncAt == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, lastSyncAt)
                }
                // archived and isDemo are stored as integers: true binds 1 and false binds 0.
                statement.bindLong(11, (if (e.archived) 1 else 0).toLong())
                statement.bindLong(12, (if (e.isDemo) 1 else 0).toLong())
                val createdAt = converter.dateConverters.toEpochMillis(e.createdAt)
                if (createdAt == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, createdAt)
                }
                val updatedAt = converter.dateConverters.toEpochMillis(e.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, updatedAt)
                }
            }
            1 -> {
                val e = entity as BankConnectionEntity
                statement.bindLong(1, e.id)
                statement.bindText(2, e.providerKey)
                val providerItemId = e.providerItemId
                if (providerItemId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, providerItemId)
                }
                statement.bindText(4, e.institutionName)
                // For bank connections the owner must be ConnectionStatusConverter, which supplies
                // both the status text and the date converter used for positions 6 to 8.
                val converter = owner as ConnectionStatusConverter
                statement.bindText(5, ConnectionStatusConverter.connectionStatusToString(converter, e.status))
                val lastSyncAt = converter.dateConverters.toEpochMillis(e.lastSyncAt)
                if (lastSyncAt == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, lastSyncAt)
                }
                val createdAt = converter.dateConverters.toEpochMillis(e.createdAt)
                if (createdAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, createdAt)
                }
                val updatedAt = converter.dateConverters.toEpochMillis(e.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, updatedAt)
                }
                // organizationId fills position 9, the last column of the kind 1 query.
                val organizationId = e.organizationId
                if (organizationId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, organizationId)
                }
            }
            2 -> {
                val e = entity as ChatMessageEntity
                statement.bindLong(1, e.id)
                statement.bindText(2, e.text)
                statement.bindLong(3, (if (e.fromUser) 1 else 0).toLong())
                // The owner must be SyncTaskHolder for kind 2.
                val dao = owner as SyncTaskHolder
                val timestamp = dao.dateConverters.toEpochMillis(e.timestamp)
                if (timestamp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, timestamp)
                }
                val imageUri = e.imageUri
                if (imageUri == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, imageUri)
                }
                statement.bindLong(6, (if (e.fromVoice) 1 else 0).toLong())
            }
            3 -> {
                val e = entity as GoalContributionEntity
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.goalId)
                statement.bindLong(3, e.amountCents)
                // Goal contributions take only the date converter from owner; the source enum is
                // turned into text inline below.
                val dao = owner as OriginTypeConverter
                // The contribution date is a LocalDate, so it is bound as text through
                // fromLocalDate, unlike createdAt, which is bound as epoch millis.
                val date = dao.dateConverters.fromLocalDate(e.date)
                if (date == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, date)
                }
                // This when is an expression over the enum, so it must cover every constant;
                // adding a constant to ContributionSource stops compilation here until it is
                // mapped. Example: FROM_ACCOUNT binds the text FROM_ACCOUNT at position 5.
                val source = when (e.source) {
                    ContributionSource.MANUAL -> "MANUAL"
                    ContributionSource.FROM_ACCOUNT -> "FROM_ACCOUNT"
                    ContributionSource.ADJUSTMENT -> "ADJUSTMENT"
                }
                statement.bindText(5, source)
                val note = e.note
                if (note == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, note)
                }
                statement.bindLong(7, (if (e.isDemo) 1 else 0).toLong())
                val createdAt = dao.dateConverters.toEpochMillis(e.createdAt)
                if (createdAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, createdAt)
                }
            }
            4 -> {
                val e = entity as GoalEntity
                // The owner must be PriorityGoalConverter; it provides both the date formatter and the enum
                // names.
                val dao = owner as PriorityGoalConverter
                statement.bindLong(1, e.id)
                statement.bindText(2, e.name)
                statement.bindLong(3, e.targetAmountCents)
                statement.bindLong(4, e.accumulatedAmountCents)
                val monthly = e.monthlyContributionCents
                if (monthly == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, monthly)
                }
                // targetDate is a LocalDate bound as text; a goal without one stores NULL.
                val targetDate = dao.dateConverters.fromLocalDate(e.targetDate)
                if (targetDate == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, targetDate)
                }
                // Priority and status both come from static helpers on PriorityGoalConverter that
                // take the owner instance as their first argument.
                statement.bindText(7, PriorityGoalConverter.priorityName(dao, e.priority))
                statement.bindText(8, PriorityGoalConverter.goalStatusName(dao, e.status))
                statement.bindText(9, e.iconKey)
                val note = e.note
                if (note == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, note)
                }
                statement.bindLong(11, (if (e.isDemo) 1 else 0).toLong())
                val createdAt = dao.dateConverters.toEpochMillis(e.createdAt)
                if (createdAt == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, createdAt)
                }
                val updatedAt = dao.dateConverters.toEpochMillis(e.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, updatedAt)
                }
                // externalId fills position 14, the last column of the goals query.
                val externalId = e.externalId
                if (externalId == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, externalId)
                }
            }
            5 -> {
                val e = entity as ReconciliationEntity
                statement.bindLong(1, e.id)
                statement.bindLong(2, e.transactionId)
                val dao = owner as MatchStatusConverter
                // This uses the same exhaustive mapping as the contribution source: each
                // ReconciliationTargetType constant binds its own name, so PLANNED_EXPENSE binds
                // the text PLANNED_EXPENSE at position 3.
                val targetType = when (e.targetType) {
                    ReconciliationTargetType.DEBT_INSTALLMENT -> "DEBT_INSTALLMENT"
                    ReconciliationTargetType.PLANNED_EXPENSE -> "PLANNED_EXPENSE"
                }
                statement.bindText(3, targetType)
                statement.bindLong(4, e.targetId)
                statement.bindText(5, MatchStatusConverter.matchStatusName(dao, e.status))
                // confidence is stored as a real; a null score becomes SQL NULL.
                val confidence = e.confidence
                if (confidence == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindDouble(6, confidence)
                }
                val createdAt = dao.dateConverters.toEpochMillis(e.createdAt)
                if (createdAt == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindLong(7, createdAt)
                }
                val updatedAt = dao.dateConverters.toEpochMillis(e.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, updatedAt)
                }
            }
            else -> {
                // sync_state rows are keyed by scope, which is bound as plain text at position 1
                // with no nullif; this query has five placeholders in total.
                val e = entity as SyncStateEntity
                statement.bindText(1, e.scope)
                val dao = owner as SyncResultConverter
                val lastSyncAt = dao.dateConverters.toEpochMillis(e.lastSyncAt)
                if (lastSyncAt == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, lastSyncAt)
                }
                val lastCursor = e.lastCursor
                if (lastCursor == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, lastCursor)
                }
                // lastResult always binds text from syncResultName, while lastSyncAt, lastCursor
                // and updatedAt may be bound as NULL.
                statement.bindText(4, SyncResultConverter.syncResultName(dao, e.lastResult))
                val updatedAt = dao.dateConverters.toEpochMillis(e.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, updatedAt)
                }
            }
        }
    }
}
