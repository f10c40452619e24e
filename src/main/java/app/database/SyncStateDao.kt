package app.database

import app.debt.model.SyncStateEntity

/** Room DAO of the `sync_state` table; [SyncResultConverter] implements it. */
interface SyncStateDao {
    /** The state of the "cloud" scope, or null before the first sync. */
    suspend fun lastState(): SyncStateEntity?

    suspend fun save(state: SyncStateEntity)
}
