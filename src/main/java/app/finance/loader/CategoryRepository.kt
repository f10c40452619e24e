/*
 * Wraps CategoryDao, mapping rows to Category and running every call on the injected dispatcher:
 * the observed list through flowOn, one-shot calls through withContext. Lookups, save and delete
 * go through package-level helpers that take the repository itself.
 */
package app.finance.loader

import app.database.CategoryDao
import app.finance2.Category
import app.mapping.toCategory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The categories (SwitchingProvider binding 16). */
class CategoryRepository(
    val categoryDao: CategoryDao,
    val dispatcher: CoroutineDispatcher,
) {
    /**
     * flowOn moves the DAO query and the row mapping onto the dispatcher, while the collector
     * keeps its own context.
     */
    fun observeAll(): Flow<List<Category>> =
        categoryDao.observeAll().map { rows -> rows.map { it.toCategory() } }.flowOn(dispatcher)

    suspend fun getById(id: Long): Category? = withContext(dispatcher) { loadEntryById(this@CategoryRepository, id) }

    /** The system category debts are filed under, "Dívidas". */
    suspend fun getDebtsCategory(): Category? = withContext(dispatcher) { loadDebts(this@CategoryRepository) }

    /** Creates the category when its id is 0, else updates it; returns its id. */
    suspend fun save(category: Category): Long = withContext(dispatcher) { saveRecord(this@CategoryRepository, category) }

    /** Deletes the category; a system category stays. */
    suspend fun delete(id: Long) = withContext(dispatcher) { ClearAllContinuation(this@CategoryRepository, id).invoke() }
}
