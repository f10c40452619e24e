package app.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.TransactionRepository
import app.finance.usecase.TransferResult
import app.finance2.Account
import app.finance2.AccountSource
import app.finance2.Category
import app.finance2.Transaction
import app.finance2.TransactionType
import app.lookup.TransactionLookup
import app.money.Money
import app.recent.RecentTransactionsUseCase
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The new-transaction form (route "tx/new/{mode}": expense, income or transfer). */
class TransactionViewModel(
    accountRepository: AccountRepository,
    categoryRepository: CategoryRepository,
    private val transactionRepository: TransactionRepository,
    recentTransactions: RecentTransactionsUseCase,
    private val transactionLookup: TransactionLookup,
    private val clock: TimeSource,
) : ViewModel() {
    val accounts: StateFlow<List<Account>> = accountRepository.observeAccounts(includeArchived = false)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val categories: StateFlow<List<Category>> = categoryRepository.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /** The latest transactions, to fill the form from one of them. */
    val recent: StateFlow<List<Transaction>> = recentTransactions.observe()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private val events = MutableSharedFlow<TransactionsEvent>(extraBufferCapacity = 4)

    /** A Message to show, or NoMessage once the transaction is saved. */
    val state: SharedFlow<TransactionsEvent> = events

    fun today(): LocalDate = clock.today()

    /** Stores an expense or an income of [amount] cents on the account [accountId]. */
    fun save(type: TransactionType, accountId: Long?, amount: Long, description: String, categoryId: Long?, date: LocalDate) {
        viewModelScope.launch {
            when {
                amount <= 0L -> events.emit(Message("Informe um valor"))
                accountId == null -> events.emit(Message("Selecione a conta"))
                else -> {
                    transactionRepository.insert(
                        Transaction(
                            accountId = accountId,
                            type = type,
                            amount = Money(amount),
                            description = description.trim().ifEmpty { if (type == TransactionType.INCOME) "Receita" else "Despesa" },
                            categoryId = categoryId,
                            transactionDate = date,
                            competenceMonth = YearMonth.from(date),
                            source = AccountSource.MANUAL,
                        ),
                    )
                    events.emit(NoMessage)
                }
            }
        }
    }

    /** Moves [amount] cents from one account to another: an outgoing and an incoming entry. */
    fun saveTransfer(fromAccountId: Long?, toAccountId: Long?, amount: Long, date: LocalDate, description: String?) {
        viewModelScope.launch {
            if (fromAccountId == null || toAccountId == null) {
                events.emit(Message("Selecione as duas contas"))
                return@launch
            }
            val event = when (transactionLookup.createTransferPair(fromAccountId, toAccountId, amount, date, description)) {
                is TransferResult.Created -> NoMessage
                TransferResult.InvalidAmount -> Message("Informe um valor")
                TransferResult.SameAccount -> Message("Escolha contas diferentes")
                TransferResult.AccountNotFound -> Message("Conta não encontrada")
            }
            events.emit(event)
        }
    }
}
