/*
 * Applies one UPDATE keyed on id to either the accounts table or the goals table, binding delta,
 * updatedAt and id in that order and closing the statement in finally.
 */
package app.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// kind 0 adds delta to an account balance, any other value sets a goal's accumulated amount to delta.
class BalanceUpdate(
    val delta: Long,
    val updatedAt: Long,
    val id: Long,
    val kind: Int,
) : Function1<SQLiteConnection, Unit> {
  override fun invoke(_connection: SQLiteConnection) {
    when (kind) {
      0 -> {
        // The addition happens inside SQL, so no prior read is needed: a balance of 1000 with
        // delta -250 becomes 750.
        val _sql: String =
            "UPDATE accounts SET currentBalanceCents = currentBalanceCents + ?, updatedAt = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, delta)
          _argIndex = 2
          _stmt.bindLong(_argIndex, updatedAt)
          _argIndex = 3
          _stmt.bindLong(_argIndex, id)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Here delta is the new total, not an increment: delta 500 replaces any earlier amount
        // with 500. An id that matches no row updates nothing and raises no error.
        val _sql: String =
            "UPDATE goals SET accumulatedAmountCents = ?, updatedAt = ? WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, delta)
          _argIndex = 2
          _stmt.bindLong(_argIndex, updatedAt)
          _argIndex = 3
          _stmt.bindLong(_argIndex, id)
          _stmt.step()
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
