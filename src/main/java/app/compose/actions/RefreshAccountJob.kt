/*
 * Calls the account repository's refresh with pauseDebtAccrual set to false.
 */
package app.compose.actions

internal suspend fun refreshAccountJob(viewModel: FinanceViewModel, accountId: Long) {
    viewModel.accountRepository.refreshAccount(accountId, pauseDebtAccrual = false)
}
