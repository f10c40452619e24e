/*
 * Runs one SQL statement against a SQLiteConnection, chosen by kind and bound to the single id.
 * The object is a function of the connection: a caller fixes id and kind, invokes it on a
 * connection and casts the Any? result. That result is Unit for the deletes, a CategoryEntity or
 * null for kind 2, a Long for kind 6 and an Int for kind 9. Each branch closes its statement in
 * finally, so it is released even when binding or reading throws.
 */
package app.database

import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.debt.model.CategoryEntity
import kotlin.Unit

/**
 * Depending on kind, id is matched against a row id, a debtId, a goalId or an accountId, so the
 * same value means different things per kind.
 */
internal class EntityStatement(
  private val id: Long,
  private val kind: Int,
) : (SQLiteConnection) -> Any? {
  /**
   * Any kind outside 0 to 9, for example 10 or -1, falls through to the else branch and deletes a
   * transaction row.
   */
  override fun invoke(p1: SQLiteConnection): Any? = when (kind) {
    0 -> {
      val _stmt = p1.prepare("DELETE FROM accounts WHERE id = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    1 -> {
      // Categories with a non-zero isSystem are never removed by this statement; passing a system
      // category id deletes nothing and still returns Unit.
      val _stmt = p1.prepare("DELETE FROM categories WHERE id = ? AND isSystem = 0")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    2 -> {
      val _stmt = p1.prepare("SELECT * FROM categories WHERE id = ?")
      try {
        var _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        // Column positions are found by name before stepping; getColumnIndexOrThrow throws if any
        // of these columns is absent from the SELECT * result.
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfIconKey = getColumnIndexOrThrow(_stmt, "iconKey")
        val _columnIndexOfColorHex = getColumnIndexOrThrow(_stmt, "colorHex")
        val _columnIndexOfIsIncome = getColumnIndexOrThrow(_stmt, "isIncome")
        val _columnIndexOfIsSystem = getColumnIndexOrThrow(_stmt, "isSystem")
        val _columnIndexOfSortOrder = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _result: CategoryEntity?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpParentId: Long?
          if (_stmt.isNull(_columnIndexOfParentId)) {
            _tmpParentId = null
          } else {
            _tmpParentId = _stmt.getLong(_columnIndexOfParentId)
          }
          val _tmpIconKey: String
          _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
          val _tmpColorHex: String
          _tmpColorHex = _stmt.getText(_columnIndexOfColorHex)
          val _tmpIsIncome: Boolean
          val _tmp: Int
          // Flags are stored as integers and any non-zero value counts as true, so a stored 2 also
          // decodes to true.
          _tmp = _stmt.getLong(_columnIndexOfIsIncome).toInt()
          _tmpIsIncome = _tmp != 0
          val _tmpIsSystem: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSystem).toInt()
          _tmpIsSystem = _tmp_1 != 0
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _result = CategoryEntity(_tmpId,_tmpName,_tmpParentId,_tmpIconKey,_tmpColorHex,_tmpIsIncome,_tmpIsSystem,_tmpSortOrder)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    3 -> {
      val _stmt = p1.prepare("DELETE FROM credit_cards WHERE id = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    4 -> {
      // Here id is a debt id, so every installment of that debt is removed at once; zero matches
      // is not an error.
      val _stmt = p1.prepare("DELETE FROM debt_installments WHERE debtId = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    5 -> {
      val _stmt = p1.prepare("DELETE FROM debts WHERE id = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    6 -> {
      // COALESCE turns the NULL that SUM returns over no rows into 0, so a goal without
      // contributions gives 0L rather than a NULL read.
      val _stmt = p1.prepare("SELECT COALESCE(SUM(amountCents), 0) FROM goal_contributions WHERE goalId = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        val _result: Long
        if (_stmt.step()) {
          _result = _stmt.getLong(0)
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    7 -> {
      val _stmt = p1.prepare("DELETE FROM goal_contributions WHERE goalId = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    8 -> {
      val _stmt = p1.prepare("DELETE FROM goals WHERE id = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
    9 -> {
      // COUNT(*) always yields one row, so a result of 0 means no transaction references the
      // account.
      val _stmt = p1.prepare("SELECT COUNT(*) FROM transactions WHERE accountId = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        val _result: Int
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
    else -> {
      val _stmt = p1.prepare("DELETE FROM transactions WHERE id = ?")
      try {
        val _argIndex = 1
        _stmt.bindLong(_argIndex, id)
        _stmt.step()
        Unit
      } finally {
        _stmt.close()
      }
    }
  }
}
