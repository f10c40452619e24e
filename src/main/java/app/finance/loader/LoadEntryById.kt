/*
 * Looks up a category by id and maps it, or null if missing.
 */
package app.finance.loader

import app.finance2.Category
import app.mapping.toCategory

suspend fun loadEntryById(
    repository: CategoryRepository,
    id: Long
): Category? {
    return repository.categoryDao.getById(id)?.toCategory()
}
