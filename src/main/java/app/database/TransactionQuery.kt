/*
 * Reads rows of the transactions table into TransactionEntity values, either as an ordered list
 * filtered by organization (kind 0) or as a single row looked up by externalId (any other kind). A
 * caller fixes key and kind, invokes the object on a connection and casts the Any? result to
 * List<TransactionEntity> or TransactionEntity?. Both branches resolve column positions by name,
 * then decode every row with the same rules: nullable columns are checked with isNull first, enum
 * text goes through EnumConverters, and dates, instants and tags go through
 * converters.dateConverters. A required value that decodes to null raises IllegalStateException,
 * and the statement is closed in finally either way.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.TransactionEntity
import app.finance2.AccountSource
import app.finance2.Recurrence
import app.finance2.ReconciliationStatus
import app.finance2.TransactionType

/**
 * key is an optional organization filter in kind 0 but the externalId to find in every other kind,
 * where it must not be null; converters supplies the date, instant and tags conversions, while
 * enum parsing uses EnumConverters' static functions.
 */
internal class TransactionQuery(
  private val key: String?,
  private val converters: EnumConverters,
  private val kind: Int,
) : (SQLiteConnection) -> Any? {
  override fun invoke(p1: SQLiteConnection): Any? = when (kind) {
    0 -> {
      // The same key fills both placeholders: when it is null, "? IS NULL" is true and every
      // transaction is returned; otherwise only rows whose organizationId equals it. Rows with a
      // NULL organizationId are therefore included only for a null key, since NULL = value is
      // never true in SQL. Ties on transactionDate are ordered by descending id, so the list order
      // is stable.
      val _stmt = p1.prepare("SELECT * FROM transactions WHERE (? IS NULL OR organizationId = ?) ORDER BY transactionDate DESC, id DESC")
      try {
        val _argIndex = 1
        // Placeholders are 1-based and both must get the same value; an unbound placeholder acts
        // as NULL in SQLite, so leaving the second one unbound would make organizationId = ? match
        // nothing.
        if (key == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, key)
        }
        val _argIndex_1 = 2
        if (key == null) {
          _stmt.bindNull(_argIndex_1)
        } else {
          _stmt.bindText(_argIndex_1, key)
        }
        // Names are resolved once before the loop so each row is read by position; a missing
        // column throws here before any row is decoded.
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccountId = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAmountCents = getColumnIndexOrThrow(_stmt, "amountCents")
        val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfMerchant = getColumnIndexOrThrow(_stmt, "merchant")
        val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfTransactionDate = getColumnIndexOrThrow(_stmt, "transactionDate")
        val _columnIndexOfCompetenceMonth = getColumnIndexOrThrow(_stmt, "competenceMonth")
        val _columnIndexOfPostedAt = getColumnIndexOrThrow(_stmt, "postedAt")
        val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfReconciliationStatus = getColumnIndexOrThrow(_stmt, "reconciliationStatus")
        val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "externalId")
        val _columnIndexOfTransferGroupId = getColumnIndexOrThrow(_stmt, "transferGroupId")
        val _columnIndexOfTransferDirection = getColumnIndexOrThrow(_stmt, "transferDirection")
        val _columnIndexOfNote = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfRecurrence = getColumnIndexOrThrow(_stmt, "recurrence")
        val _columnIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
        val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfOrganizationId = getColumnIndexOrThrow(_stmt, "organizationId")
        val _result = mutableListOf<TransactionEntity>()
        // Each step() advances one row until it returns false; an empty table or a key matching
        // nothing gives an empty list, not null.
        while (_stmt.step()) {
          val _item: TransactionEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          // type, source, reconciliationStatus and recurrence are stored as text, read without an
          // isNull check, and parsed by EnumConverters' static functions rather than through the
          // converters instance.
          _tmpType = EnumConverters.transactionTypeFromString(_tmp)
          val _tmpAmountCents: Long
          _tmpAmountCents = _stmt.getLong(_columnIndexOfAmountCents)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpMerchant: String?
          if (_stmt.isNull(_columnIndexOfMerchant)) {
            _tmpMerchant = null
          } else {
            _tmpMerchant = _stmt.getText(_columnIndexOfMerchant)
          }
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpTransactionDate: java.time.LocalDate
          // transactionDate is checked for NULL only to hand null on to the converter; the entity
          // needs a non-null LocalDate, so a null result from toLocalDate stops the read with
          // error.
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfTransactionDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTransactionDate)
          }
          val _tmp_2 = converters.dateConverters.toLocalDate(_tmp_1)
          if (_tmp_2 == null) {
            // error throws IllegalStateException, which abandons the whole list instead of
            // skipping the one bad row; the finally block still closes the statement.
            error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
          } else {
            _tmpTransactionDate = _tmp_2
          }
          val _tmpCompetenceMonth: java.time.YearMonth
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCompetenceMonth)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCompetenceMonth)
          }
          // competenceMonth follows the same rule with a YearMonth: nullable text goes in, and a
          // non-null value is required out.
          val _tmp_4 = converters.dateConverters.toYearMonth(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.YearMonth', but it was NULL.")
          } else {
            _tmpCompetenceMonth = _tmp_4
          }
          val _tmpPostedAt: java.time.Instant?
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfPostedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfPostedAt)
          }
          // postedAt is the only Instant allowed to stay null, so its converter result goes
          // straight into the entity without a check.
          _tmpPostedAt = converters.dateConverters.toInstant(_tmp_5)
          val _tmpSource: AccountSource
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_columnIndexOfSource)
          _tmpSource = EnumConverters.accountSourceFromString(_tmp_6)
          val _tmpReconciliationStatus: ReconciliationStatus
          val _tmp_7: String
          _tmp_7 = _stmt.getText(_columnIndexOfReconciliationStatus)
          // The reconciliationStatus column is parsed by matchStatusFromString, and the result is
          // typed ReconciliationStatus.
          _tmpReconciliationStatus = EnumConverters.matchStatusFromString(_tmp_7)
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpTransferGroupId: String?
          if (_stmt.isNull(_columnIndexOfTransferGroupId)) {
            _tmpTransferGroupId = null
          } else {
            _tmpTransferGroupId = _stmt.getText(_columnIndexOfTransferGroupId)
          }
          val _tmpTransferDirection: Int?
          if (_stmt.isNull(_columnIndexOfTransferDirection)) {
            _tmpTransferDirection = null
          } else {
            // transferDirection is read as a Long and narrowed with toInt; a NULL column stays
            // null rather than becoming 0.
            _tmpTransferDirection = _stmt.getLong(_columnIndexOfTransferDirection).toInt()
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpRecurrence: Recurrence
          val _tmp_8: String
          _tmp_8 = _stmt.getText(_columnIndexOfRecurrence)
          _tmpRecurrence = EnumConverters.recurrenceFromString(_tmp_8)
          val _tmpTags: List<String>
          val _tmp_9: String
          _tmp_9 = _stmt.getText(_columnIndexOfTags)
          // tags arrive as one text column read with getText and no NULL check, and toTags from
          // the dateConverters instance turns it into a List<String>.
          _tmpTags = converters.dateConverters.toTags(_tmp_9)
          val _tmpIsDemo: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
          // isDemo is an integer flag: any non-zero value, for example 1 or 2, gives true and only
          // 0 gives false.
          _tmpIsDemo = _tmp_10 != 0
          val _tmpCreatedAt: java.time.Instant
          val _tmp_11: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          // createdAt and updatedAt are stored as Long values and, unlike postedAt, must convert
          // to a non-null Instant or the read fails with error.
          val _tmp_12 = converters.dateConverters.toInstant(_tmp_11)
          if (_tmp_12 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_12
          }
          val _tmpUpdatedAt: java.time.Instant
          val _tmp_13: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp_14 = converters.dateConverters.toInstant(_tmp_13)
          if (_tmp_14 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_14
          }
          val _tmpOrganizationId: String?
          if (_stmt.isNull(_columnIndexOfOrganizationId)) {
            _tmpOrganizationId = null
          } else {
            _tmpOrganizationId = _stmt.getText(_columnIndexOfOrganizationId)
          }
          // Arguments are passed by position, so their order must match the TransactionEntity
          // constructor; swapping two fields of the same type, such as createdAt and updatedAt,
          // would still compile but put the values in the wrong fields.
          _item = TransactionEntity(_tmpId,_tmpAccountId,_tmpType,_tmpAmountCents,_tmpDescription,_tmpMerchant,_tmpCategoryId,_tmpTransactionDate,_tmpCompetenceMonth,_tmpPostedAt,_tmpSource,_tmpReconciliationStatus,_tmpExternalId,_tmpTransferGroupId,_tmpTransferDirection,_tmpNote,_tmpRecurrence,_tmpTags,_tmpIsDemo,_tmpCreatedAt,_tmpUpdatedAt,_tmpOrganizationId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    else -> {
      // LIMIT 1 means that when several rows share an externalId only the first row SQLite returns
      // is mapped; with no ORDER BY, this query does not fix which row that is.
      val _stmt = p1.prepare("SELECT * FROM transactions WHERE externalId = ? LIMIT 1")
      try {
        val _argIndex = 1
        // key!! throws NullPointerException before the query runs if this kind is invoked with a
        // null key; the finally block still closes the prepared statement.
        _stmt.bindText(_argIndex, key!!)
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfAccountId = getColumnIndexOrThrow(_stmt, "accountId")
        val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfAmountCents = getColumnIndexOrThrow(_stmt, "amountCents")
        val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfMerchant = getColumnIndexOrThrow(_stmt, "merchant")
        val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfTransactionDate = getColumnIndexOrThrow(_stmt, "transactionDate")
        val _columnIndexOfCompetenceMonth = getColumnIndexOrThrow(_stmt, "competenceMonth")
        val _columnIndexOfPostedAt = getColumnIndexOrThrow(_stmt, "postedAt")
        val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
        val _columnIndexOfReconciliationStatus = getColumnIndexOrThrow(_stmt, "reconciliationStatus")
        val _columnIndexOfExternalId = getColumnIndexOrThrow(_stmt, "externalId")
        val _columnIndexOfTransferGroupId = getColumnIndexOrThrow(_stmt, "transferGroupId")
        val _columnIndexOfTransferDirection = getColumnIndexOrThrow(_stmt, "transferDirection")
        val _columnIndexOfNote = getColumnIndexOrThrow(_stmt, "note")
        val _columnIndexOfRecurrence = getColumnIndexOrThrow(_stmt, "recurrence")
        val _columnIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
        val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
        val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfOrganizationId = getColumnIndexOrThrow(_stmt, "organizationId")
        // A single step() decides the result: a row yields a TransactionEntity and no row yields
        // null.
        val _result: TransactionEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpAccountId: Long
          _tmpAccountId = _stmt.getLong(_columnIndexOfAccountId)
          val _tmpType: TransactionType
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfType)
          _tmpType = EnumConverters.transactionTypeFromString(_tmp)
          val _tmpAmountCents: Long
          _tmpAmountCents = _stmt.getLong(_columnIndexOfAmountCents)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpMerchant: String?
          if (_stmt.isNull(_columnIndexOfMerchant)) {
            _tmpMerchant = null
          } else {
            _tmpMerchant = _stmt.getText(_columnIndexOfMerchant)
          }
          val _tmpCategoryId: Long?
          if (_stmt.isNull(_columnIndexOfCategoryId)) {
            _tmpCategoryId = null
          } else {
            _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId)
          }
          val _tmpTransactionDate: java.time.LocalDate
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfTransactionDate)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfTransactionDate)
          }
          // The required-value rules match the list branch, so a matching row with a null
          // LocalDate, YearMonth, createdAt or updatedAt throws here instead of being reported as
          // not found.
          val _tmp_2 = converters.dateConverters.toLocalDate(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
          } else {
            _tmpTransactionDate = _tmp_2
          }
          val _tmpCompetenceMonth: java.time.YearMonth
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfCompetenceMonth)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfCompetenceMonth)
          }
          val _tmp_4 = converters.dateConverters.toYearMonth(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.time.YearMonth', but it was NULL.")
          } else {
            _tmpCompetenceMonth = _tmp_4
          }
          val _tmpPostedAt: java.time.Instant?
          val _tmp_5: Long?
          if (_stmt.isNull(_columnIndexOfPostedAt)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getLong(_columnIndexOfPostedAt)
          }
          // postedAt may remain null in this branch too, since no check follows the conversion.
          _tmpPostedAt = converters.dateConverters.toInstant(_tmp_5)
          val _tmpSource: AccountSource
          val _tmp_6: String
          _tmp_6 = _stmt.getText(_columnIndexOfSource)
          _tmpSource = EnumConverters.accountSourceFromString(_tmp_6)
          val _tmpReconciliationStatus: ReconciliationStatus
          val _tmp_7: String
          _tmp_7 = _stmt.getText(_columnIndexOfReconciliationStatus)
          _tmpReconciliationStatus = EnumConverters.matchStatusFromString(_tmp_7)
          val _tmpExternalId: String?
          if (_stmt.isNull(_columnIndexOfExternalId)) {
            _tmpExternalId = null
          } else {
            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
          }
          val _tmpTransferGroupId: String?
          if (_stmt.isNull(_columnIndexOfTransferGroupId)) {
            _tmpTransferGroupId = null
          } else {
            _tmpTransferGroupId = _stmt.getText(_columnIndexOfTransferGroupId)
          }
          val _tmpTransferDirection: Int?
          if (_stmt.isNull(_columnIndexOfTransferDirection)) {
            _tmpTransferDirection = null
          } else {
            _tmpTransferDirection = _stmt.getLong(_columnIndexOfTransferDirection).toInt()
          }
          val _tmpNote: String?
          if (_stmt.isNull(_columnIndexOfNote)) {
            _tmpNote = null
          } else {
            _tmpNote = _stmt.getText(_columnIndexOfNote)
          }
          val _tmpRecurrence: Recurrence
          val _tmp_8: String
          _tmp_8 = _stmt.getText(_columnIndexOfRecurrence)
          _tmpRecurrence = EnumConverters.recurrenceFromString(_tmp_8)
          val _tmpTags: List<String>
          val _tmp_9: String
          _tmp_9 = _stmt.getText(_columnIndexOfTags)
          _tmpTags = converters.dateConverters.toTags(_tmp_9)
          val _tmpIsDemo: Boolean
          val _tmp_10: Int
          _tmp_10 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
          _tmpIsDemo = _tmp_10 != 0
          val _tmpCreatedAt: java.time.Instant
          val _tmp_11: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmp_11 = null
          } else {
            _tmp_11 = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmp_12 = converters.dateConverters.toInstant(_tmp_11)
          if (_tmp_12 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpCreatedAt = _tmp_12
          }
          val _tmpUpdatedAt: java.time.Instant
          val _tmp_13: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmp_13 = null
          } else {
            _tmp_13 = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          val _tmp_14 = converters.dateConverters.toInstant(_tmp_13)
          if (_tmp_14 == null) {
            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
          } else {
            _tmpUpdatedAt = _tmp_14
          }
          val _tmpOrganizationId: String?
          if (_stmt.isNull(_columnIndexOfOrganizationId)) {
            _tmpOrganizationId = null
          } else {
            _tmpOrganizationId = _stmt.getText(_columnIndexOfOrganizationId)
          }
          // Built from the same ordered argument list as the list branch; both constructor calls
          // must change together when TransactionEntity gains or reorders a field.
          _result = TransactionEntity(_tmpId,_tmpAccountId,_tmpType,_tmpAmountCents,_tmpDescription,_tmpMerchant,_tmpCategoryId,_tmpTransactionDate,_tmpCompetenceMonth,_tmpPostedAt,_tmpSource,_tmpReconciliationStatus,_tmpExternalId,_tmpTransferGroupId,_tmpTransferDirection,_tmpNote,_tmpRecurrence,_tmpTags,_tmpIsDemo,_tmpCreatedAt,_tmpUpdatedAt,_tmpOrganizationId)
        } else {
          // null means that no row has this externalId, which is distinct from a decoding failure,
          // since that throws.
          _result = null
        }
        _result
      } finally {
        // Closing in finally releases the statement on the found, not-found and throwing paths
        // alike.
        _stmt.close()
      }
    }
  }
}
