package app.database

import androidx.sqlite.SQLiteConnection
import app.debt.model.TransactionEntity

class TransactionAction(
    val converters: EnumConverters,
    val entity: TransactionEntity,
    val kind: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * Kind 0 inserts the entity and returns Unit; any other kind returns whatever
     * cacheLoader.query gives.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        return when (kind) {
            0 -> {
                converters.syncStarter.insert(connection, entity)
                Unit
            }
            else -> converters.cacheLoader.query(connection, entity)
        }
    }
}
