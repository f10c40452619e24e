package app.database

import androidx.sqlite.SQLiteConnection
import app.debt.model.TransactionEntity

class TransactionAction(
    val converters: EnumConverters,
    val entity: TransactionEntity,
    val kind: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * Kind 0 inserts the entity and returns its new id; any other kind updates it and returns
     * the number of rows changed.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        return when (kind) {
            0 -> {
                converters.primaryAdapter.insertAndReturnId(connection, entity)
            }
            else -> converters.updateAdapter.handle(connection, entity)
        }
    }
}
