package app.compose.actions

import androidx.lifecycle.W_2
import androidx.lifecycle.c0_2
import app.cards.CreditCardRepository
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.finance.loader.TransactionRepository
import I2.l_2
import tc.T
import tc.X_2
import tc.Y_2
import tc.b0_2

class FinanceViewModel(
    val accountRepository: AccountRepository,
    val creditCardRepository: CreditCardRepository,
    val transactionRepository: TransactionRepository,
    clock: TimeSource
) : c0_2() {

    /**
     * Accounts, archived ones included, and cards are combined into one state. It starts empty
     * until both sources have emitted.
     */
    val uiState: T<AccountsUiState> = Y_2.t(
        l_2(
            accountRepository.observeAccounts(includeArchived = true),
            (creditCardRepository as CreditCardRepositoryImpl).observeCards()
        ) { accounts, cards -> AccountsUiState(accounts = accounts, cards = cards) },
        W_2.j(this),
        b0_2.a(2),
        AccountsUiState(accounts = emptyList(), cards = emptyList())
    )

    /** Mensagens de status (validação, conta/cartão salvo) para o usuário. */
    val messageChannel: X_2<String> = Y_2.b(4, 5, null)
    /**
     * Same channel object under a second name; both see the same messages.
     */
    val messageFlow: X_2<String> = messageChannel

}
