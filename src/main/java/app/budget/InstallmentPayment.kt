/*
 * Models the outcomes of paying an installment as a sealed hierarchy, so a when over them needs no
 * else.
 */
package app.budget

/** Outcome of DebtPaymentService.pay. */
sealed interface InstallmentPayment

/** The installment was paid by the transaction [transactionId]. */
data class InstallmentPaid(val transactionId: Long) : InstallmentPayment

data object InstallmentNotFound : InstallmentPayment

data object InstallmentAlreadyPaid : InstallmentPayment
