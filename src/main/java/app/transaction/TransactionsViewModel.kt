package app.transaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dates.MonthViewModel
import app.dates.TimeSource
import app.finance.loader.AccountRepository
import app.finance.loader.CategoryRepository
import app.finance.loader.DataLoadContinuation
import app.finance.loader.TransactionRepository
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import tc.Y_2
import tc.b0_2
import java.time.LocalDate
import java.time.YearMonth

class TransactionsViewModel(
    val transactionRepository: TransactionRepository,
    val categoryRepository: CategoryRepository,
    val accountRepository: AccountRepository,
    val period: MonthViewModel,
    val clock: TimeSource
) : ViewModel() {

    /**
     * The state starts with the current month and date and no rows, so it is non-null before the
     * first load even though the type allows null.
     */
    val uiState: StateFlow<TransactionsUiState?> =
        Y_2.u(period.currentMonth, DataLoadContinuation(6, null, this))
            .stateIn(
                scope = viewModelScope,
                started = b0_2.a(2),
                initialValue = TransactionsUiState(
                    month =  YearMonth.now(),
                    today =  LocalDate.now(),
                    rows = listOf()
                )
            )
}
