/*
 * Holds one combined snapshot of a debt, its installments and the accounts; the debt may be null.
 */
package app.debt

import app.finance2.Account
import app.finance2.Debt
import app.finance2.DebtInstallment

data class DebtDetailUiState(
    val debt : Debt?,
    val installments : List<DebtInstallment>,
    val accounts : List<Account>,
)
