/*
 * Declares two suspend calls for bank connections: a nullable lookup by provider item id and a
 * save that returns the id.
 */
package app.database

import app.debt.model.BankConnectionEntity

/** Room DAO of the `bank_connections` table; [ConnectionStatusConverter] implements it. */
interface BankConnectionDao {
    suspend fun findOne(providerItemId: String): BankConnectionEntity?

    /** Inserts the connection, or updates it when its id exists; returns its id. */
    suspend fun add(connection: BankConnectionEntity): Long
}
