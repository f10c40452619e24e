/*
 * Validates the name, starts from the existing category or a default one, saves it on the
 * repository's dispatcher and posts a created or updated message.
 */
package app.category

import app.finance2.Category
import kotlinx.coroutines.withContext

suspend fun CategoryViewModel.saveCategory(name: String, existing: Category?, hidden: Boolean) {
    val s = events
    if (name.isBlank()) {
        s.tryEmit("Informe um nome")
        return
    }
    val base = existing ?: Category(0L, name, null, "tag", "#607D8B", false, false, 0)
    // Trims the name, so "  Food " is stored as "Food", and stores the hidden flag as isIncome.
    val merged = base.copy(name = name.trim(), isIncome = hidden)
    withContext(repo.dispatcher) {
        repo.save(merged)
    }
    s.tryEmit(if (existing == null) "Categoria criada" else "Categoria atualizada")
}
