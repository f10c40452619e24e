/*
 * Builds and binds UPDATE statements for six tables from one adapter class, with kind choosing the
 * table: 0 accounts, 1 bank_connections, 2 goals, 3 reconciliations, 4 sync_state, and any other
 * value transactions. createQuery and bind both switch on kind, so one instance pairs a statement
 * with the binding code for the same column list. mappers is held as Any and cast in each branch
 * to the converter type that branch needs, and that converter's dateConverters supply
 * toEpochMillis for Instant fields and fromLocalDate for LocalDate fields. Each statement ends
 * with a WHERE on the row key, which is bound again after all the SET values.
 */
package app.database

import app.debt.model.AccountEntity
import app.debt.model.BankConnectionEntity
import app.debt.model.GoalEntity
import app.debt.model.ReconciliationEntity
import app.debt.model.SyncStateEntity
import app.debt.model.TransactionEntity
import app.finance2.ReconciliationTargetType
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

/**
 * mappers must be an instance of the converter class cast in the branch for kind, and callers must
 * pass the entity type that kind expects; either mismatch throws ClassCastException inside bind.
 */
public class MultiTableUpdateAdapter(
  public val mappers: Any,
  public val kind: Int,
) : EntityDeleteOrUpdateAdapter<Any>() {
  /**
   * Picks the SQL text by kind; the placeholder count of each string must match the last slot
   * bound by the same kind in bind. Only the else branch names OR ABORT, which spells out SQLite's
   * default conflict algorithm explicitly.
   */
  public override fun createQuery(): String = when (this.kind) {
      0 ->
        "UPDATE `accounts` SET `id` = ?,`name` = ?,`type` = ?,`institution` = ?,`currentBalanceCents` = ?,`availableBalanceCents` = ?,`currency` = ?,`bankConnectionId` = ?,`externalAccountId` = ?,`lastSyncAt` = ?,`archived` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
      1 ->
        "UPDATE `bank_connections` SET `id` = ?,`providerKey` = ?,`providerItemId` = ?,`institutionName` = ?,`status` = ?,`lastSyncAt` = ?,`createdAt` = ?,`updatedAt` = ?,`organizationId` = ? WHERE `id` = ?"
      2 ->
        "UPDATE `goals` SET `id` = ?,`name` = ?,`targetAmountCents` = ?,`accumulatedAmountCents` = ?,`monthlyContributionCents` = ?,`targetDate` = ?,`priority` = ?,`status` = ?,`iconKey` = ?,`note` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalId` = ? WHERE `id` = ?"
      3 ->
        "UPDATE `reconciliations` SET `id` = ?,`transactionId` = ?,`targetType` = ?,`targetId` = ?,`status` = ?,`confidence` = ?,`createdAt` = ?,`updatedAt` = ? WHERE `id` = ?"
      4 ->
        "UPDATE `sync_state` SET `scope` = ?,`lastSyncAt` = ?,`lastCursor` = ?,`lastResult` = ?,`updatedAt` = ? WHERE `scope` = ?"
      else ->
        "UPDATE OR ABORT `transactions` SET `id` = ?,`accountId` = ?,`type` = ?,`amountCents` = ?,`description` = ?,`merchant` = ?,`categoryId` = ?,`transactionDate` = ?,`competenceMonth` = ?,`postedAt` = ?,`source` = ?,`reconciliationStatus` = ?,`externalId` = ?,`transferGroupId` = ?,`transferDirection` = ?,`note` = ?,`recurrence` = ?,`tags` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`organizationId` = ? WHERE `id` = ?"
    }

  /**
   * Binds placeholders 1-based in the order the matching createQuery string lists them. A slot
   * bound out of order can write a value into the wrong column without any error, since SQLite
   * accepts most value types in any column.
   */
  public override fun bind(statement: SQLiteStatement, `value`: Any) {
    when (this.kind) {
      0 -> {
        // Kind 0: an account row, with 14 SET values and the id bound again at slot 15 for the
        // WHERE.
        val _value = value as AccountEntity
        // Kept in a local so the same id can be bound at slot 1 and again at the WHERE slot 15.
        val _tmp = _value.id
        statement.bindLong(1, _tmp)
        statement.bindText(2, _value.name)
        val mappers = this.mappers as AccountTypeConverter
        val converters = mappers.dateConverters
        // type is bound as the text returned by AccountTypeConverter.accountTypeName, not as a
        // number.
        statement.bindText(3, AccountTypeConverter.accountTypeName(mappers, _value.type))
        // Each nullable column follows one pattern: read once into a local, bind NULL when it is
        // absent, otherwise bind the value with the matching type.
        val _tmpInstitution: String? = _value.institution
        if (_tmpInstitution == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpInstitution)
        }
        // Balances are bound as Long integers, so no floating-point step touches the stored
        // amount.
        statement.bindLong(5, _value.currentBalanceCents)
        val _tmpAvailableBalanceCents: Long? = _value.availableBalanceCents
        if (_tmpAvailableBalanceCents == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpAvailableBalanceCents)
        }
        statement.bindText(7, _value.currency)
        val _tmpBankConnectionId: Long? = _value.bankConnectionId
        if (_tmpBankConnectionId == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpBankConnectionId)
        }
        val _tmpExternalAccountId: String? = _value.externalAccountId
        if (_tmpExternalAccountId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpExternalAccountId)
        }
        val _tmpLastSyncAt: Instant? = _value.lastSyncAt
        // toEpochMillis returns a nullable Long, and that result, not the Instant itself, decides
        // whether slot 10 gets NULL.
        val _tmpLastSyncAt_1: Long? = converters.toEpochMillis(_tmpLastSyncAt)
        if (_tmpLastSyncAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpLastSyncAt_1)
        }
        // Booleans go in as integers: true binds 1 and false binds 0.
        val _tmp_1: Int = if (_value.archived) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: Int = if (_value.isDemo) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        val _tmpCreatedAt: Instant? = _value.createdAt
        val _tmpCreatedAt_1: Long? = converters.toEpochMillis(_tmpCreatedAt)
        if (_tmpCreatedAt_1 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpCreatedAt_1)
        }
        val _tmpUpdatedAt: Instant? = _value.updatedAt
        val _tmpUpdatedAt_1: Long? = converters.toEpochMillis(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpUpdatedAt_1)
        }
        // WHERE slot: the same id as slot 1, so the SET id leaves the key as it was.
        statement.bindLong(15, _tmp)
      }
      1 -> {
        // Kind 1: a bank connection, with nine SET values and the id again at slot 10.
        val _value = value as BankConnectionEntity
        val mappers = this.mappers as ConnectionStatusConverter
        val _tmp = _value.id
        statement.bindLong(1, _tmp)
        statement.bindText(2, _value.providerKey)
        val _tmpProviderItemId: String? = _value.providerItemId
        if (_tmpProviderItemId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpProviderItemId)
        }
        statement.bindText(4, _value.institutionName)
        val converters = mappers.dateConverters
        // status is bound as the text from connectionStatusToString, which takes the converter
        // instance as its first argument.
        statement.bindText(5,
            ConnectionStatusConverter.connectionStatusToString(mappers, _value.status))
        val _tmpLastSyncAt: Instant? = _value.lastSyncAt
        val _tmpLastSyncAt_1: Long? = converters.toEpochMillis(_tmpLastSyncAt)
        if (_tmpLastSyncAt_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLastSyncAt_1)
        }
        val _tmpCreatedAt: Instant? = _value.createdAt
        val _tmpCreatedAt_1: Long? = converters.toEpochMillis(_tmpCreatedAt)
        if (_tmpCreatedAt_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCreatedAt_1)
        }
        val _tmpUpdatedAt: Instant? = _value.updatedAt
        val _tmpUpdatedAt_1: Long? = converters.toEpochMillis(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpUpdatedAt_1)
        }
        // organizationId is optional text; absent values bind NULL at slot 9.
        val _tmpOrganizationId: String? = _value.organizationId
        if (_tmpOrganizationId == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpOrganizationId)
        }
        // WHERE slot: the id read at slot 1, so the row is matched on its unchanged key.
        statement.bindLong(10, _tmp)
      }
      2 -> {
        // Kind 2: a goal, with 14 SET values and the id again at slot 15.
        val _value = value as GoalEntity
        val mappers = this.mappers as PriorityGoalConverter
        val _tmp = _value.id
        statement.bindLong(1, _tmp)
        statement.bindText(2, _value.name)
        // Target and accumulated amounts are non-null Longs; only monthlyContributionCents below
        // may be NULL.
        statement.bindLong(3, _value.targetAmountCents)
        statement.bindLong(4, _value.accumulatedAmountCents)
        val _tmpMonthlyContributionCents: Long? = _value.monthlyContributionCents
        if (_tmpMonthlyContributionCents == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpMonthlyContributionCents)
        }
        val _tmpTargetDate: LocalDate? = _value.targetDate
        val converters = mappers.dateConverters
        // targetDate is stored as text from fromLocalDate, unlike the Instant fields, which are
        // stored as Long numbers; a null date or a null converter result both bind NULL.
        val _tmp_1: String? = converters.fromLocalDate(_tmpTargetDate)
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_1)
        }
        // priority and status both go through PriorityGoalConverter and are bound as text.
        statement.bindText(7, PriorityGoalConverter.priorityName(mappers, _value.priority))
        statement.bindText(8, PriorityGoalConverter.goalStatusName(mappers, _value.status))
        statement.bindText(9, _value.iconKey)
        val _tmpNote: String? = _value.note
        if (_tmpNote == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNote)
        }
        val _tmp_2: Int = if (_value.isDemo) 1 else 0
        statement.bindLong(11, _tmp_2.toLong())
        val _tmpCreatedAt: Instant? = _value.createdAt
        val _tmpCreatedAt_1: Long? = converters.toEpochMillis(_tmpCreatedAt)
        if (_tmpCreatedAt_1 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpCreatedAt_1)
        }
        val _tmpUpdatedAt: Instant? = _value.updatedAt
        val _tmpUpdatedAt_1: Long? = converters.toEpochMillis(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpUpdatedAt_1)
        }
        val _tmpExternalId: String? = _value.externalId
        if (_tmpExternalId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpExternalId)
        }
        // WHERE slot: the goal id read at slot 1.
        statement.bindLong(15, _tmp)
      }
      3 -> {
        // Kind 3: a reconciliation, with eight SET values and the id again at slot 9.
        val _value = value as ReconciliationEntity
        // The id fills both the SET id slot and the WHERE slot at the end.
        val _tmp = _value.id
        statement.bindLong(1, _tmp)
        statement.bindLong(2, _value.transactionId)
        val mappers = this.mappers as MatchStatusConverter
        // The when has no else, so adding a ReconciliationTargetType constant stops this from
        // compiling until a branch with its stored text is added.
        val _tmp_1: String = when (_value.targetType) {
          ReconciliationTargetType.DEBT_INSTALLMENT -> "DEBT_INSTALLMENT"
          ReconciliationTargetType.PLANNED_EXPENSE -> "PLANNED_EXPENSE"
        }
        val converters = mappers.dateConverters
        statement.bindText(3, _tmp_1)
        statement.bindLong(4, _value.targetId)
        // status is bound as the text from matchStatusName.
        statement.bindText(5, MatchStatusConverter.matchStatusName(mappers, _value.status))
        // A null confidence binds SQL NULL.
        val _tmpConfidence = _value.confidence
        if (_tmpConfidence == null) {
          statement.bindNull(6)
        } else {
          // confidence is the only REAL column here, bound through bindDouble.
          statement.bindDouble(6, _tmpConfidence)
        }
        val _tmpCreatedAt: Instant? = _value.createdAt
        val _tmpCreatedAt_1: Long? = converters.toEpochMillis(_tmpCreatedAt)
        if (_tmpCreatedAt_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCreatedAt_1)
        }
        val _tmpUpdatedAt: Instant? = _value.updatedAt
        val _tmpUpdatedAt_1: Long? = converters.toEpochMillis(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpUpdatedAt_1)
        }
        statement.bindLong(9, _tmp)
      }
      4 -> {
        // Kind 4: sync state, keyed by the text scope rather than a numeric id; scope fills slot 1
        // and the WHERE slot 6.
        val _value = value as SyncStateEntity
        val mappers = this.mappers as SyncResultConverter
        statement.bindText(1, _value.scope)
        val converters = mappers.dateConverters
        val _tmpLastSyncAt: Instant? = _value.lastSyncAt
        val _tmpLastSyncAt_1: Long? = converters.toEpochMillis(_tmpLastSyncAt)
        if (_tmpLastSyncAt_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, _tmpLastSyncAt_1)
        }
        val _tmpLastCursor: String? = _value.lastCursor
        if (_tmpLastCursor == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLastCursor)
        }
        // lastResult is non-null and bound as the text from syncResultName.
        statement.bindText(4, SyncResultConverter.syncResultName(mappers, _value.lastResult))
        val _tmpUpdatedAt: Instant? = _value.updatedAt
        val _tmpUpdatedAt_1: Long? = converters.toEpochMillis(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpUpdatedAt_1)
        }
        // WHERE slot: scope again, so the row is matched on its unchanged key.
        statement.bindText(6, _value.scope)
      }
      else -> {
        // Any other kind: a transaction, with 22 SET values and the id at slot 23.
        // TransactionInsertAdapter binds the same 22 columns in the same order, so a column change
        // has to be made in both.
        val _value = value as TransactionEntity
        val mappers = this.mappers as EnumConverters
        val _tmp = _value.id
        statement.bindLong(1, _tmp)
        statement.bindLong(2, _value.accountId)
        val converters = mappers.dateConverters
        statement.bindText(3, EnumConverters.transactionTypeToString(mappers, _value.type))
        statement.bindLong(4, _value.amountCents)
        statement.bindText(5, _value.description)
        val _tmpMerchant: String? = _value.merchant
        if (_tmpMerchant == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpMerchant)
        }
        val _tmpCategoryId: Long? = _value.categoryId
        if (_tmpCategoryId == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpCategoryId)
        }
        val _tmpTransactionDate: LocalDate = _value.transactionDate
        // transactionDate is non-null, yet the converter's result is nullable, so slot 8 still
        // gets a null check.
        val _tmp_1: String? = converters.fromLocalDate(_tmpTransactionDate)
        if (_tmp_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp_1)
        }
        val _tmpCompetenceMonth: YearMonth? = _value.competenceMonth
        // competenceMonth uses YearMonth.toString, the ISO yyyy-MM text, rather than a date
        // converter.
        val _tmp_2: String? = _tmpCompetenceMonth?.toString()
        if (_tmp_2 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_2)
        }
        val _tmpPostedAt: Instant? = _value.postedAt
        val _tmpPostedAt_1: Long? = converters.toEpochMillis(_tmpPostedAt)
        if (_tmpPostedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpPostedAt_1)
        }
        // source and reconciliationStatus are non-null enums, each bound as text from its
        // EnumConverters function.
        statement.bindText(11, EnumConverters.accountSourceToString(mappers, _value.source))
        statement.bindText(12, EnumConverters.matchStatusToString(mappers, _value.reconciliationStatus))
        val _tmpExternalId: String? = _value.externalId
        if (_tmpExternalId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpExternalId)
        }
        val _tmpTransferGroupId: String? = _value.transferGroupId
        if (_tmpTransferGroupId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpTransferGroupId)
        }
        // transferDirection is an Int widened to Long, since bindLong is the only integer binder
        // used.
        val _tmpTransferDirection: Int? = _value.transferDirection
        if (_tmpTransferDirection == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmpTransferDirection.toLong())
        }
        val _tmpNote: String? = _value.note
        if (_tmpNote == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpNote)
        }
        statement.bindText(17, EnumConverters.recurrenceToString(mappers, _value.recurrence))
        // tags are bound as the text from fromTags, with no null check on this slot.
        statement.bindText(18, converters.fromTags(_value.tags))
        val _tmp_3: Int = if (_value.isDemo) 1 else 0
        statement.bindLong(19, _tmp_3.toLong())
        val _tmpCreatedAt: Instant? = _value.createdAt
        val _tmpCreatedAt_1: Long? = converters.toEpochMillis(_tmpCreatedAt)
        if (_tmpCreatedAt_1 == null) {
          statement.bindNull(20)
        } else {
          statement.bindLong(20, _tmpCreatedAt_1)
        }
        val _tmpUpdatedAt: Instant? = _value.updatedAt
        val _tmpUpdatedAt_1: Long? = converters.toEpochMillis(_tmpUpdatedAt)
        if (_tmpUpdatedAt_1 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmpUpdatedAt_1)
        }
        val _tmpOrganizationId: String? = _value.organizationId
        if (_tmpOrganizationId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpOrganizationId)
        }
        // WHERE slot: the transaction id read at slot 1.
        statement.bindLong(23, _tmp)
      }
    }
  }
}
