package demo

import app.database.MaintenanceDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** Demo data and the wipe of the data entered by hand (SwitchingProvider binding 55). */
class DemoDataRepository(
    val maintenanceDao: MaintenanceDao,
    val dispatcher: CoroutineDispatcher,
) {
    /** Whether the database holds demo rows, again whenever one of [tables] changes. */
    fun observe(tables: Array<String>): Flow<Boolean> = maintenanceDao.observeDemoRowCount(tables).map { it > 0 }.flowOn(dispatcher)

    /** Deletes everything entered by hand and keeps what came from Open Finance. */
    suspend fun clearManualData() = withContext(dispatcher) { maintenanceDao.clearManualData() }
}
