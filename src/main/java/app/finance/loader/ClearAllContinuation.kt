/*
 * Deletes one category by id through the repository's categoryDao.
 */
package app.finance.loader

internal class ClearAllContinuation(private val repository: CategoryRepository, private val id: Long) {
    suspend fun invoke() = repository.categoryDao.deleteById(id)
}
