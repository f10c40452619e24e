/*
 * Deletes a non-system category on the repository's dispatcher, then posts a result message;
 * system categories get only a refusal message.
 */
package app.category

import app.finance2.Category
import kotlinx.coroutines.withContext

suspend fun CategoryViewModel.deleteCategory(cat: Category) {
    val s = events
    if (cat.isSystem) {
        s.tryEmit("Categoria do sistema não pode ser removida")
        return
    }
    withContext(repo.dispatcher) {
        repo.delete(cat.id)
    }
    s.tryEmit("Categoria removida")
}
