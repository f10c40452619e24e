/*
 * Pairs the earliest open installment with its debt and its computed status.
 */
package app.budget

import app.finance2.Debt
import app.finance2.DebtInstallment
import app.finance2.ObligationStatus

data class NextObligation(val debt: Debt, val installment: DebtInstallment, val status: ObligationStatus)
