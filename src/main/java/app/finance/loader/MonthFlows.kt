package app.finance.loader

import app.dates.DateRangeFactory
import app.debt.DebtsViewModel
import app.transaction.TransactionsViewModel
import java.time.YearMonth
import kotlinx.coroutines.flow.combine

// The month flows of the debts and transactions view models (moved out of DataLoadContinuation.kt).

/**
 * The range covers the whole given month.
 */
internal fun monthDebts(viewModel: DebtsViewModel, month: YearMonth) =
    viewModel.services!!.observeMonth(DateRangeFactory.fromMonth(month))

/**
 * The month state is rebuilt on any change to that month's transactions, the categories or the
 * accounts; nothing is emitted until all three have emitted.
 */
internal fun monthTransactions(viewModel: TransactionsViewModel, month: YearMonth) =
    combine(
        viewModel.transactionRepository.observeTransactions(DateRangeFactory.fromMonth(month)),
        viewModel.categoryRepository.observeAll(),
        viewModel.accountRepository.observeAccounts(true)
    ) { transactions, categories, accounts ->
        viewModel.buildMonthState(month, transactions, categories, accounts)
    }
