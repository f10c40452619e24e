/*
 * Builds the home snapshot of a date range by combining four streams: the period overview, the
 * account balances, a debt dashboard, and the top goal with its forecast. Any stream that emits
 * produces a new snapshot. No snapshot appears until each stream has emitted at least once.
 */
package app.imports

import app.budget.DebtDashboardBuilder
import app.budget.HomeSnapshot
import app.data.Repository
import app.dates.DateRange
import app.dates.TimeSource
import app.finance.loader.GoalRepository
import app.finance2.GoalForecast
import app.lookup.TransactionLookup
import app.settings.SettingsReader
import app.usecase.AccountBalanceUseCase
import app.usecase.AppServices
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The home snapshot of a month (ViewModelComponentImpl.createImportPresenter, the home's "month
 * repository"): the month's overview, the money in the accounts, the debts and the top goal.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ImportPresenter(
    private val transactionLookup: TransactionLookup,
    private val accountBalance: AccountBalanceUseCase,
    private val debts: AppServices,
    private val settingsReader: SettingsReader,
    private val goalRepository: GoalRepository,
    private val clock: TimeSource,
) : Repository {

    fun observeTransactions(range: DateRange): Flow<HomeSnapshot> {
        // Rebuilt whenever debts or installments change. An installment due exactly on the range's
        // start or end day counts as inside the range.
        val debtDashboard = combine(debts.debtRepository.observeDebts(), debts.debtRepository.observeInstallments()) { list, open ->
            val inRange = open.filter { !it.dueDate.isBefore(range.start) && !it.dueDate.isAfter(range.endInclusive) }
            // The builder gets the in-range installments and also the unfiltered list.
            DebtDashboardBuilder(debts).build(list, inRange, open)
        }
        // flatMapLatest drops the previous goal's contribution stream when the top goal changes.
        // With no goal it emits a pair of nulls, so the combine below still fires. today() is read
        // only when contributions emit.
        val topGoal = settingsReader.observeTopGoal().flatMapLatest { goal ->
            if (goal == null) flowOf(null to null)
            else goalRepository.observeContributions(goal.id).map { goal to GoalForecast.forecast(goal, it, clock.today()) }
        }
        return combine(transactionLookup.buildPeriodData(range), accountBalance.observe(), debtDashboard, topGoal) { overview, money, dashboard, goal ->
            HomeSnapshot(overview, money, dashboard, goal.first, goal.second, ArrayList<Any>())
        }
    }
}
