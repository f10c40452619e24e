/*
 * Copies a domain category field by field into a CategoryEntity and inserts it through the
 * category DAO.
 */
package app.finance.loader

import app.debt.model.CategoryEntity
import app.finance2.Category

suspend fun saveRecord(
    repository: CategoryRepository,
    category: Category
): Long {
    val entity = CategoryEntity(
        id = category.id,
        name = category.name,
        parentId = category.parentId,
        iconKey = category.iconKey,
        colorHex = category.colorHex,
        isIncome = category.isIncome,
        isSystem = category.isSystem,
        sortOrder = category.sortOrder,
    )
    // The returned Long comes straight from the DAO's insert call.
    return repository.categoryDao.insert(entity)
}
