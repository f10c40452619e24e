/*
 * Runs one of two account reads chosen by kind and returns the result as Any?, so callers must
 * cast it: a nullable AccountEntity for the id lookup, or a List<AccountEntity> for the change
 * scan. Both branches bind key as the only parameter and resolve column indexes by name before
 * stepping. Both map rows the way the account list does, with isNull checks, integer flags and
 * dateConverters timestamps. Each branch closes its statement in finally.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.debt.model.AccountEntity
import app.finance2.AccountType
import java.time.Instant

// kind 0 loads the account whose id is key, any other value lists accounts updated after key.
class AccountQuery(
    val key: Long,
    val converters: AccountTypeConverter,
    val kind: Int,
) : Function1<SQLiteConnection, Any?> {
  override fun invoke(_connection: SQLiteConnection): Any? {
    when (kind) {
      0 -> {
        val _sql: String = "SELECT * FROM accounts WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          // key is bound here as the id and in the other branch as an updatedAt threshold, so its
          // meaning depends entirely on kind.
          _stmt.bindLong(_argIndex, key)
          // getColumnIndexOrThrow throws if SELECT * lacks a named column, so a schema mismatch
          // fails before the lookup runs.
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
          val _result: AccountEntity?
          if (_stmt.step()) {
            // The inline mapping matches the field-by-field mapping in the other branch. Nullable
            // columns are tested with isNull before reading, because SQLite reads NULL integers as
            // 0. archived and isDemo are true for any nonzero value. A null lastSyncAt is kept,
            // while createdAt and updatedAt throw IllegalStateException through error when they
            // convert to null.
            _result =
                AccountEntity(id=_stmt.getLong(_columnIndexOfId),name=_stmt.getText(_columnIndexOfName),type=AccountTypeConverter.parseAccountType(_stmt.getText(_columnIndexOfType)),institution=if (_stmt.isNull(_columnIndexOfInstitution)) null else _stmt.getText(_columnIndexOfInstitution),currentBalanceCents=_stmt.getLong(_columnIndexOfCurrentBalanceCents),availableBalanceCents=if (_stmt.isNull(_columnIndexOfAvailableBalanceCents)) null else _stmt.getLong(_columnIndexOfAvailableBalanceCents),currency=_stmt.getText(_columnIndexOfCurrency),bankConnectionId=if (_stmt.isNull(_columnIndexOfBankConnectionId)) null else _stmt.getLong(_columnIndexOfBankConnectionId),externalAccountId=if (_stmt.isNull(_columnIndexOfExternalAccountId)) null else _stmt.getText(_columnIndexOfExternalAccountId),lastSyncAt=converters.dateConverters.toInstant(if (_stmt.isNull(_columnIndexOfLastSyncAt)) null else _stmt.getLong(_columnIndexOfLastSyncAt)),archived=_stmt.getLong(_columnIndexOfArchived).toInt() != 0,isDemo=_stmt.getLong(_columnIndexOfIsDemo).toInt() != 0,createdAt=converters.dateConverters.toInstant(if (_stmt.isNull(_columnIndexOfCreatedAt)) null else _stmt.getLong(_columnIndexOfCreatedAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),updatedAt=converters.dateConverters.toInstant(if (_stmt.isNull(_columnIndexOfUpdatedAt)) null else _stmt.getLong(_columnIndexOfUpdatedAt)) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."))
          } else {
            _result = null
          }
          // The return sits inside try, so finally still closes the statement after the value is
          // computed.
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // The comparison is strict: with key 1000, a row whose updatedAt is 1000 is left out, and
        // one at 1001 is returned. There is no ORDER BY, so the query sets no row order.
        val _sql: String = "SELECT * FROM accounts WHERE updatedAt > ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, key)
          // Indexes are looked up once before stepping and reused for every row of the scan.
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
          // Each step that returns true yields one entity; no matching rows gives an empty list,
          // never null.
          while (_stmt.step()) {
            val _item: AccountEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpType: AccountType
            _tmpType = AccountTypeConverter.parseAccountType(_stmt.getText(_columnIndexOfType))
            // institution, availableBalanceCents, bankConnectionId and externalAccountId are read
            // only after an isNull test, so a NULL column stays null instead of becoming 0.
            val _tmpInstitution: String?
            if (_stmt.isNull(_columnIndexOfInstitution)) {
              _tmpInstitution = null
            } else {
              _tmpInstitution = _stmt.getText(_columnIndexOfInstitution)
            }
            val _tmpCurrentBalanceCents: Long
            _tmpCurrentBalanceCents = _stmt.getLong(_columnIndexOfCurrentBalanceCents)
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
            // lastSyncAt is nullable in the entity, so toInstant's result is used without a null
            // check.
            _tmpLastSyncAt = converters.dateConverters.toInstant(_tmp_1)
            val _tmpArchived: Boolean
            val _tmp_2: Int
            // A stored 0 gives false; any other integer, such as 1 or 5, gives true.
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
            // A null from toInstant for createdAt or updatedAt ends the whole scan with
            // IllegalStateException, and rows already mapped are discarded.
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
          // finally closes the statement both after this return and after any throw during
          // mapping.
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
