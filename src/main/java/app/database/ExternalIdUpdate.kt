/*
 * Runs one parameterized UPDATE that sets a text column to externalId on the row whose id equals
 * id. tableIndex picks the table: 1 for debts, 2 for goals, and 3 or any other value for
 * transactions. use closes the statement after its single step(), and an id that matches no row
 * changes nothing and raises no error.
 */
package app.database

import androidx.sqlite.SQLiteConnection

/**
 * Writes [externalId] into the row [id] of the table picked by [tableIndex];
 * index 0 stores the value as the text of a chat message.
 */
class ExternalIdUpdate(
    private val externalId: String,
    private val id: Long,
    private val tableIndex: Int
) : Function1<SQLiteConnection, Unit> {

    override fun invoke(_connection: SQLiteConnection) {

        when (tableIndex) {

            0 -> {
                _connection.prepare("UPDATE chat_messages SET text = ? WHERE id = ?").use { _stmt ->
                    _stmt.bindText(1, externalId)
                    _stmt.bindLong(2, id)
                    // step() runs the UPDATE once; the affected row count is not checked.
                    _stmt.step()
                }
            }

            1 -> {
                _connection.prepare("UPDATE debts SET externalId = ? WHERE id = ?").use { _stmt ->
                    _stmt.bindText(1, externalId)
                    _stmt.bindLong(2, id)
                    _stmt.step()
                }
            }

            2 -> {
                _connection.prepare("UPDATE goals SET externalId = ? WHERE id = ?").use { _stmt ->
                    _stmt.bindText(1, externalId)
                    _stmt.bindLong(2, id)
                    _stmt.step()
                }
            }

            else -> {
                _connection.prepare("UPDATE transactions SET externalId = ? WHERE id = ?").use { _stmt ->
                    _stmt.bindText(1, externalId)
                    _stmt.bindLong(2, id)
                    _stmt.step()
                }
            }
        }
    }
}
