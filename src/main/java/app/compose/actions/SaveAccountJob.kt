/*
 * Validates the name, builds an account from the stored one or a fresh one, saves it and emits a
 * status message on the view model's channel.
 */
package app.compose.actions

import app.finance2.Account
import app.finance2.AccountType
import app.money.Money

internal suspend fun saveAccountJob(
    name: String,
    viewModel: FinanceViewModel,
    accountId: Long?,
    accountType: AccountType,
    description: String?,
    initialBalance: Long
) {
        // A blank name emits a message and returns before any lookup or save.
        if (name.isBlank()) {
            viewModel.messageChannel.emit("Informe um nome")
            return
        }
        val repo = viewModel.accountRepository
        val existing = if (accountId != null) repo.getAccount(accountId) else null
        val base = existing ?: Account(name = name, type = accountType, currentBalance = Money(0))
        // Only a new account takes initialBalance; an existing one keeps its stored balance.
        val toSave = base.copy(
            name = name.trim(),
            type = accountType,
            institution = description?.trim()?.takeIf { it.isNotBlank() },
            currentBalance = if (existing == null) Money(initialBalance) else base.currentBalance
        )
    repo.save(toSave)
        viewModel.messageChannel.emit(if (existing == null) "Conta criada" else "Conta atualizada")
}
