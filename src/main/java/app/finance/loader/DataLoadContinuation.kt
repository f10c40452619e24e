/*
 * Builds the flows that a caller subscribes to for each new upstream value. These are a text
 * search over transactions, the selected account paired with its stored details, one month's
 * balances joined with that month's budgets, and a single card looked up by id. emitTransformed
 * pushes a single transformed result into a collector.
 */
package app.finance.loader

import app.cards.CreditCardViewModel
import app.dates.DateRange
import app.debt.DebtsViewModel
import app.finance2.Account
import app.journey.BankPlanViewModel
import app.overview.OverviewInteractor
import app.transaction.TransactionsViewModel
import java.time.YearMonth
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// Transforms applied to each latest upstream value; the returned flow is emitted in full.

internal fun transactionsMatching(repository: TransactionRepository, query: String) =
    repository.transactionDao.observeMatching(query)

internal fun selectedAccountFlow(interactor: OverviewInteractor, selected: Account?) =
    if (selected == null) {
        // With no account selected it still emits one pair of nulls, so collectors get a value
        // rather than an empty flow.
        flowOf(Pair(null, null))
    } else {
        interactor.accountRepository.observeAccount(selected.id).map { details -> Pair(selected, details) }
    }

/**
 * Emits again whenever either the balances or that month's budgets change, tagging each pair with
 * the month.
 */
internal fun monthBalances(viewModel: BankPlanViewModel, month: YearMonth) =
    combine(
        viewModel.balances.observe(),
        viewModel.budgets.observeBudgets(DateRange.ofMonth(month))
    ) { balances, budgets ->
        Triple(month, balances, budgets)
    }

internal fun creditCardById(viewModel: CreditCardViewModel, cardId: String) =
    viewModel.repository.observeCard(cardId)

// Emits the transformed latest value.
internal suspend fun <T, R> FlowCollector<R>.emitTransformed(value: T, transform: suspend (T) -> R) {
    emit(transform(value))
}
