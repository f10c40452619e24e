/*
 * Pays one installment from the chosen account and reports the outcome as text on the view model's
 * message flow.
 */
package app.debt

import app.budget.InstallmentAlreadyPaid
import app.budget.InstallmentNotFound
import app.budget.InstallmentPaid

suspend fun payInstallmentAction(viewModel: DebtDetailViewModel, accountId: Long?, installmentId: Long) {
    val messages = viewModel.messages
    // Without an account, no payment is attempted and only a prompt is posted.
    if (accountId == null) {
        messages.tryEmit("Selecione a conta de pagamento")
        return
    }
    val payResult = viewModel.paymentService.pay(installmentId, accountId)
    // Each result maps to its own message; the posted text is the only effect here.
    when (payResult) {
        is InstallmentPaid -> {
            messages.tryEmit("Parcela paga")
        }
        InstallmentNotFound -> {
            messages.tryEmit("Parcela não encontrada")
        }
        InstallmentAlreadyPaid -> {
            messages.tryEmit("Parcela já estava paga")
        }
    }
}
