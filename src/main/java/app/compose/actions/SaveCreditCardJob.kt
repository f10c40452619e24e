/*
 * Validates the name, builds the card from the cached UI state or defaults with trimmed text and
 * clamped days, upserts it on the repository's dispatcher and emits a status message.
 */
package app.compose.actions

import app.finance.loader.CreditCardRepositoryImpl
import app.money.Money
import app.finance2.CreditCard
import kotlinx.coroutines.withContext

internal suspend fun saveCreditCardJob(
    name: String,
    viewModel: FinanceViewModel,
    cardId: Long?,
    bankOrBrand: String?,
    limit: Long,
    closingDay: Int,
    dueDay: Int
) {
        if (name.isBlank()) {
            // tryEmit never suspends, so a full buffer drops the message.
            viewModel.messageChannel.tryEmit("Informe um nome")
            return
        }
        val state = viewModel.uiState.value
        // The lookup uses cached state, so an unlisted cardId creates a new card.
        val existing = cardId?.let { id -> state.cards.find { it.id == id } }
        val repo = viewModel.creditCardRepository as CreditCardRepositoryImpl
        val base = existing ?: CreditCard(name = name, limit = Money(0), closingDay = 1, dueDay = 10)
        // Days are clamped into 1..28, so 31 becomes 28 and 0 becomes 1.
        val toSave = base.copy(
            name = name.trim(),
            institution = bankOrBrand?.trim()?.takeIf { it.isNotBlank() },
            limit = Money(limit),
            closingDay = closingDay.coerceIn(1, 28),
            dueDay = dueDay.coerceIn(1, 28)
        )
    withContext(repo.dispatcher) { repo.upsert(toSave) }
        viewModel.messageChannel.tryEmit(if (existing == null) "Cartão criado" else "Cartão atualizado")
}
