/*
 * Binds a TransactionEntity to one of two INSERT statements for the transactions table, picked by
 * kind: 0 uses INSERT OR ABORT and any other value INSERT OR IGNORE. Both statements list the same
 * 22 columns, and bind fills the 22 placeholders the same way in either branch, taking
 * enum-to-text and date conversions from mappers and its dateConverters. kind is a val, so
 * createQuery and bind on one instance always agree on the branch.
 */
package app.database

import app.debt.model.TransactionEntity
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import androidx.sqlite.SQLiteStatement
import androidx.room.EntityInsertAdapter

/**
 * mappers is typed EnumConverters here, so no cast is needed for it; the entity still arrives as
 * Any and is cast to TransactionEntity in each branch, throwing ClassCastException for any other
 * type.
 */
public class TransactionInsertAdapter(
  public val mappers: EnumConverters,
  public val kind: Int,
) : EntityInsertAdapter<Any>() {
  /**
   * With OR ABORT a constraint violation, such as a duplicate key, raises an error and undoes that
   * statement's changes; with OR IGNORE the offending row is skipped without error and nothing is
   * written for it.
   */
  public override fun createQuery(): String = when (this.kind) {
      0 ->
        "INSERT OR ABORT INTO `transactions` (`id`,`accountId`,`type`,`amountCents`,`description`,`merchant`,`categoryId`,`transactionDate`,`competenceMonth`,`postedAt`,`source`,`reconciliationStatus`,`externalId`,`transferGroupId`,`transferDirection`,`note`,`recurrence`,`tags`,`isDemo`,`createdAt`,`updatedAt`,`organizationId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
      else ->
        "INSERT OR IGNORE INTO `transactions` (`id`,`accountId`,`type`,`amountCents`,`description`,`merchant`,`categoryId`,`transactionDate`,`competenceMonth`,`postedAt`,`source`,`reconciliationStatus`,`externalId`,`transferGroupId`,`transferDirection`,`note`,`recurrence`,`tags`,`isDemo`,`createdAt`,`updatedAt`,`organizationId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

  /**
   * The two branches bind the same values to the same slots; an edit to one must be copied to the
   * other, or the OR ABORT and OR IGNORE inserts will store rows differently.
   */
  public override fun bind(statement: SQLiteStatement, entity: Any) {
    when (this.kind) {
      0 -> {
        val _value = entity as TransactionEntity
        // The id is bound even when it is 0; nullif in the SQL turns 0 into NULL, and any other id
        // is stored as given.
        statement.bindLong(1, _value.id)
        statement.bindLong(2, _value.accountId)
        val converters = mappers.dateConverters
        // type is stored as text from transactionTypeToString, taking the converter instance as
        // first argument.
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
        // The converter's nullable result decides whether slot 8 gets NULL, even though
        // transactionDate itself is non-null.
        val _tmp: String? = converters.fromLocalDate(_tmpTransactionDate)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp)
        }
        val _tmpCompetenceMonth: YearMonth? = _value.competenceMonth
        // competenceMonth is written as the ISO yyyy-MM text from YearMonth.toString, or NULL when
        // absent.
        val _tmp_1: String? = _tmpCompetenceMonth?.toString()
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_1)
        }
        val _tmpPostedAt: Instant? = _value.postedAt
        // postedAt is stored as the Long from toEpochMillis, or NULL when that returns null.
        val _tmpPostedAt_1: Long? = converters.toEpochMillis(_tmpPostedAt)
        if (_tmpPostedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpPostedAt_1)
        }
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
        val _tmpTransferDirection: Int? = _value.transferDirection
        if (_tmpTransferDirection == null) {
          statement.bindNull(15)
        } else {
          // transferDirection is an Int widened to Long for bindLong.
          statement.bindLong(15, _tmpTransferDirection.toLong())
        }
        val _tmpNote: String? = _value.note
        if (_tmpNote == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpNote)
        }
        statement.bindText(17, EnumConverters.recurrenceToString(mappers, _value.recurrence))
        // tags are always bound as text from fromTags; no NULL branch exists for slot 18.
        statement.bindText(18, converters.fromTags(_value.tags))
        val _tmp_2: Int = if (_value.isDemo) 1 else 0
        // isDemo is stored as 1 for true and 0 for false.
        statement.bindLong(19, _tmp_2.toLong())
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
        // Slot 22 is the last; an insert has no WHERE, so unlike the update there is no trailing
        // key slot.
        val _tmpOrganizationId: String? = _value.organizationId
        if (_tmpOrganizationId == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpOrganizationId)
        }
      }
      else -> {
        // Same binding as kind 0, used with the OR IGNORE statement.
        val _value = entity as TransactionEntity
        // The id reaches slot 1 unchanged; nullif in the SQL decides whether 0 becomes NULL.
        statement.bindLong(1, _value.id)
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
        val _tmp: String? = converters.fromLocalDate(_tmpTransactionDate)
        if (_tmp == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmp)
        }
        val _tmpCompetenceMonth: YearMonth? = _value.competenceMonth
        val _tmp_1: String? = _tmpCompetenceMonth?.toString()
        if (_tmp_1 == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmp_1)
        }
        val _tmpPostedAt: Instant? = _value.postedAt
        val _tmpPostedAt_1: Long? = converters.toEpochMillis(_tmpPostedAt)
        if (_tmpPostedAt_1 == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpPostedAt_1)
        }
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
        // Tags and the flags below follow the same rules as in kind 0: text from fromTags, then 1
        // or 0 for isDemo.
        statement.bindText(18, converters.fromTags(_value.tags))
        val _tmp_2: Int = if (_value.isDemo) 1 else 0
        statement.bindLong(19, _tmp_2.toLong())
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
      }
    }
  }
}
