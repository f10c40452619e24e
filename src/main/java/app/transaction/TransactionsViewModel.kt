/*
 * Holds the transactions screen state. uiState follows period.currentMonth, and each new month
 * switches to the flow that monthTransactions builds for it. buildMonthState turns a month's
 * transactions, categories and accounts into sorted rows with their lookups resolved, taking
 * today's date from clock.
 */
package app.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dates.MonthViewModel
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.monthTransactions
import app.finance.loader.TransactionRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import app.finance2.Account
import app.finance2.Category
import app.finance2.Transaction
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import java.time.LocalDate
import java.time.YearMonth

@OptIn(ExperimentalCoroutinesApi::class)
class TransactionsViewModel(
    val transactionRepository: TransactionRepository,
    val categoryRepository: CategoryRepository,
    val accountRepository: AccountRepository,
    val period: MonthViewModel,
    val clock: TimeSource
) : ViewModel() {

    /**
     * flatMapLatest cancels the previous month's flow when the month changes. The upstream stays
     * active for 5 seconds after the last collector leaves, so a collector that returns within
     * that time resumes without a restart. The initial value reads the system clock rather than
     * clock and has no rows.
     */
    val uiState: StateFlow<TransactionsUiState?> =
        period.currentMonth.flatMapLatest { monthTransactions(this, it) }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = TransactionsUiState(
                    month =  YearMonth.now(),
                    today =  LocalDate.now(),
                    rows = listOf()
                )
            )

    /** The month's rows, newest day first, each with its category and account. */
    fun buildMonthState(month: YearMonth, transactions: List<Transaction>, categories: List<Category>, accounts: List<Account>): TransactionsUiState {
        // associateBy keeps the last element when ids repeat.
        val categoryById = categories.associateBy { it.id }
        val accountById = accounts.associateBy { it.id }
        val rows = transactions
            .sortedWith(compareByDescending<Transaction> { it.transactionDate }.thenByDescending { it.id })
            .map { TransactionRow(it, it.categoryId?.let(categoryById::get), accountById[it.accountId]) }
        return TransactionsUiState(month = month, today = clock.today(), rows = rows)
    }
}
