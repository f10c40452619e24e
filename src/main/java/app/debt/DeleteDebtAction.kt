/*
 * Deletes the view model's debt, posts a confirmation message, then calls onDeleted.
 */
package app.debt

suspend fun deleteDebtAction(viewModel: DebtDetailViewModel, onDeleted: () -> Unit) {
    viewModel.debtRepository.delete(viewModel.debtId)
    viewModel.messages.tryEmit("Dívida excluída")
    onDeleted()
}
