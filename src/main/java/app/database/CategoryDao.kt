/*
 * Declares category access. One Flow serves continuous observation, and suspend calls serve
 * one-shot reads. The reads by id and by name return nullable results, and inserts and deletes are
 * also suspend calls.
 */
package app.database

import app.debt.model.CategoryEntity
import kotlinx.coroutines.flow.Flow

/** Room DAO of the `categories` table; [SyncStateHolder] implements it. */
interface CategoryDao {
    fun observeAll(): Flow<List<CategoryEntity>>

    suspend fun getAll(): List<CategoryEntity>

    suspend fun getById(id: Long): CategoryEntity?

    suspend fun getByName(name: String): CategoryEntity?

    /** Inserts the category, or updates it when its id exists; returns its id. */
    suspend fun insert(category: CategoryEntity): Long

    /** Deletes the category unless it is a system category. */
    suspend fun deleteById(id: Long)
}
