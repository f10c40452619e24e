package app.compose.actions

import app.finance2.Account
import app.finance2.CreditCard

/** The accounts tab: every account, archived ones included, and the cards. */
data class AccountsUiState(
    val accounts: List<Account>,
    val cards: List<CreditCard>,
)
