/*
 * Loads accounts as AccountEntity objects sorted by name, leaving out archived accounts unless
 * includeArchived is set. One prepared statement is bound and its column indexes are looked up by
 * name once. Each stepped row is then mapped field by field: nullable columns are tested with
 * isNull first, flags are read as integers, and timestamps pass through the converters'
 * dateConverters. The statement is closed in finally, so it is released even when a lookup or the
 * mapping throws.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.debt.model.AccountEntity
import app.finance2.AccountType
import java.time.Instant

class AccountListQuery(
    val includeArchived: Boolean,
    val converters: AccountTypeConverter,
) : Function1<SQLiteConnection, List<AccountEntity>> {
  override fun invoke(_connection: SQLiteConnection): List<AccountEntity> {
    // The bound flag switches the filter inside SQL. Binding 1 makes ? = 1 true, so every row
    // passes; binding 0 keeps only rows whose archived is 0. NOCASE folds ASCII letters only, so
    // 'bank' sorts before 'Cash'.
    val _sql: String =
        "SELECT * FROM accounts WHERE (? = 1 OR archived = 0) ORDER BY name COLLATE NOCASE"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (includeArchived) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      // Indexes are resolved once per call, not once per row. getColumnIndexOrThrow throws if
      // SELECT * lacks a named column, so a renamed column fails here before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfInstitution: Int = getColumnIndexOrThrow(_stmt, "institution")
      val _columnIndexOfCurrentBalanceCents: Int = getColumnIndexOrThrow(_stmt,
          "currentBalanceCents")
      val _columnIndexOfAvailableBalanceCents: Int = getColumnIndexOrThrow(_stmt,
          "availableBalanceCents")
      val _columnIndexOfCurrency: Int = getColumnIndexOrThrow(_stmt, "currency")
      val _columnIndexOfBankConnectionId: Int = getColumnIndexOrThrow(_stmt, "bankConnectionId")
      val _columnIndexOfExternalAccountId: Int = getColumnIndexOrThrow(_stmt, "externalAccountId")
      val _columnIndexOfLastSyncAt: Int = getColumnIndexOrThrow(_stmt, "lastSyncAt")
      val _columnIndexOfArchived: Int = getColumnIndexOrThrow(_stmt, "archived")
      val _columnIndexOfIsDemo: Int = getColumnIndexOrThrow(_stmt, "isDemo")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _result: MutableList<AccountEntity> = mutableListOf()
      // step returns true while a row is available; an empty result gives an empty list, never
      // null.
      while (_stmt.step()) {
        val _item: AccountEntity
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpName: String
        _tmpName = _stmt.getText(_columnIndexOfName)
        val _tmpType: AccountType
        _tmpType = AccountTypeConverter.parseAccountType(_stmt.getText(_columnIndexOfType))
        // Only nullable columns get an isNull test; name, type, currency and the current balance
        // are read directly.
        val _tmpInstitution: String?
        if (_stmt.isNull(_columnIndexOfInstitution)) {
          _tmpInstitution = null
        } else {
          _tmpInstitution = _stmt.getText(_columnIndexOfInstitution)
        }
        val _tmpCurrentBalanceCents: Long
        _tmpCurrentBalanceCents = _stmt.getLong(_columnIndexOfCurrentBalanceCents)
        // SQLite yields 0 when NULL is read as an integer, so without the check an unknown
        // available balance would look like a real 0.
        val _tmpAvailableBalanceCents: Long?
        if (_stmt.isNull(_columnIndexOfAvailableBalanceCents)) {
          _tmpAvailableBalanceCents = null
        } else {
          _tmpAvailableBalanceCents = _stmt.getLong(_columnIndexOfAvailableBalanceCents)
        }
        val _tmpCurrency: String
        _tmpCurrency = _stmt.getText(_columnIndexOfCurrency)
        val _tmpBankConnectionId: Long?
        if (_stmt.isNull(_columnIndexOfBankConnectionId)) {
          _tmpBankConnectionId = null
        } else {
          _tmpBankConnectionId = _stmt.getLong(_columnIndexOfBankConnectionId)
        }
        val _tmpExternalAccountId: String?
        if (_stmt.isNull(_columnIndexOfExternalAccountId)) {
          _tmpExternalAccountId = null
        } else {
          _tmpExternalAccountId = _stmt.getText(_columnIndexOfExternalAccountId)
        }
        val _tmpLastSyncAt: Instant?
        val _tmp_1: Long?
        if (_stmt.isNull(_columnIndexOfLastSyncAt)) {
          _tmp_1 = null
        } else {
          _tmp_1 = _stmt.getLong(_columnIndexOfLastSyncAt)
        }
        // lastSyncAt is nullable in the entity, so whatever toInstant returns for this column is
        // kept without a check.
        _tmpLastSyncAt = converters.dateConverters.toInstant(_tmp_1)
        val _tmpArchived: Boolean
        val _tmp_2: Int
        // Flags are stored as integers: any nonzero value, such as 1 or 2, reads as true, and only
        // 0 reads as false.
        _tmp_2 = _stmt.getLong(_columnIndexOfArchived).toInt()
        _tmpArchived = _tmp_2 != 0
        val _tmpIsDemo: Boolean
        val _tmp_3: Int
        _tmp_3 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
        _tmpIsDemo = _tmp_3 != 0
        val _tmpCreatedAt: Instant
        val _tmp_4: Long?
        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
        }
        // createdAt and updatedAt must convert to a non-null Instant. A NULL column, or a null
        // from toInstant, makes error throw IllegalStateException, which aborts the whole list.
        _tmpCreatedAt = converters.dateConverters.toInstant(_tmp_4)
            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        val _tmpUpdatedAt: Instant
        val _tmp_5: Long?
        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
          _tmp_5 = null
        } else {
          _tmp_5 = _stmt.getLong(_columnIndexOfUpdatedAt)
        }
        _tmpUpdatedAt = converters.dateConverters.toInstant(_tmp_5)
            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
        _item =
            AccountEntity(id=_tmpId,name=_tmpName,type=_tmpType,institution=_tmpInstitution,currentBalanceCents=_tmpCurrentBalanceCents,availableBalanceCents=_tmpAvailableBalanceCents,currency=_tmpCurrency,bankConnectionId=_tmpBankConnectionId,externalAccountId=_tmpExternalAccountId,lastSyncAt=_tmpLastSyncAt,archived=_tmpArchived,isDemo=_tmpIsDemo,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt)
        _result.add(_item)
      }
      // The return sits inside try, so finally still closes the statement once the list is built.
      return _result
    } finally {
      _stmt.close()
    }
  }
}
