package app.compose.actions

import app.finance2.Account
import app.finance2.AccountType

internal suspend fun saveAccountJob(
    name: String,
    viewModel: FinanceViewModel,
    accountId: Long?,
    accountType: AccountType,
    description: String?,
    initialBalance: Long
) {
        // A blank name stops here, before any repository lookup.
        if (name.isBlank()) {
            viewModel.messageChannel.e("Informe um nome")
            return
        }
        val repo = viewModel.accountRepository
        val existing = if (accountId != null) repo.getAccountById(accountId) else null
        // An id with no stored account falls through to creating a new one.
        val base = existing ?: Account(name, accountType, currentBalance = 0)
        // Initial balance applies only on create; editing keeps the stored balance, so the form
        // cannot rewrite history. A blank description is stored as null.
        val toSave = base.copy(
            name = name.trim(),
            type = accountType,
            institution = description?.trim()?.takeIf { it.isNotBlank() },
            currentBalance = if (existing == null) initialBalance else base.currentBalance
        )
    repo.saveAccount(toSave)
        viewModel.messageChannel.e(if (existing == null) "Conta criada" else "Conta atualizada")
}
