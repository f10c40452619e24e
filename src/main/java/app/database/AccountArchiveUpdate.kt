/*
 * Sets one account's archived flag and its updatedAt stamp with a single UPDATE matched on id,
 * storing the flag as 1 or 0.
 */
package app.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class AccountArchiveUpdate(
    val updatedAt: Long,
    val id: Long,
    val archived: Boolean,
) : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    val _sql: String = "UPDATE accounts SET archived = ?, updatedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (archived) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      // An id that matches no row changes nothing and raises no error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
