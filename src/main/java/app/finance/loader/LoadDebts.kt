/*
 * Returns the category stored under a fixed name, or null if absent.
 */
package app.finance.loader

import app.finance2.Category
import app.mapping.toCategory

suspend fun loadDebts(
    repository: CategoryRepository
): Category? {
    return repository.categoryDao.getByName("Dívidas")?.toCategory()
}
