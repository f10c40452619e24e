package app.compose.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.finance2.Account
import app.finance2.AccountType
import app.finance2.CreditCardRepository
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.finance.loader.TransactionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FinanceViewModel(
    val accountRepository: AccountRepository,
    val creditCardRepository: CreditCardRepository,
    val transactionRepository: TransactionRepository,
    clock: TimeSource
) : ViewModel() {

    /**
     * Accounts, archived ones included, and cards are combined into one state. It starts empty
     * until both sources have emitted.
     */
    val uiState: StateFlow<AccountsUiState> = combine(
            accountRepository.observeAccounts(includeArchived = true),
            (creditCardRepository as CreditCardRepositoryImpl).observeCards()
        ) { accounts, cards -> AccountsUiState(accounts = accounts, cards = cards) }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        AccountsUiState(accounts = emptyList(), cards = emptyList())
    )

    /** Mensagens de status (validação, conta/cartão salvo) para o usuário. */
    val messageChannel: MutableSharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 4)
    /**
     * Same channel object under a second name; both see the same messages.
     */
    val messageFlow: MutableSharedFlow<String> = messageChannel

    /** Creates the card, or updates the card [cardId]; [description] is the card's institution and [billingDay] its closing day. */
    fun saveCard(name: String, cardId: Long?, description: String?, limit: Long, billingDay: Int, dueDay: Int) {
        viewModelScope.launch { saveCreditCardJob(name, this@FinanceViewModel, cardId, description, limit, billingDay, dueDay) }
    }

    /** Creates the account, or updates the account [accountId]; the balance counts only for a new one. */
    fun saveAccount(accountId: Long?, name: String, type: AccountType, description: String?, initialBalance: Long) {
        viewModelScope.launch { saveAccountJob(name, this@FinanceViewModel, accountId, type, description, initialBalance) }
    }

    /** Sets the account's archived flag (the refresh of LaunchAction kind 1). */
    fun archiveAccount(account: Account) {
        viewModelScope.launch { accountRepository.refreshAccount(account.id, pauseDebtAccrual = true) }
    }

    /** Clears the account's archived flag (LaunchAction kind 0). */
    fun unarchiveAccount(account: Account) {
        viewModelScope.launch { refreshAccountJob(this@FinanceViewModel, account.id) }
    }

    /** Deletes the account (ActionRunnable kind 0). */
    fun deleteAccount(id: Long) {
        viewModelScope.launch { accountRepository.delete(id) }
    }

    /** Deletes the card (ActionRunnable kind 1). */
    fun deleteCard(id: Long) {
        viewModelScope.launch { (creditCardRepository as CreditCardRepositoryImpl).delete(id) }
    }

}
