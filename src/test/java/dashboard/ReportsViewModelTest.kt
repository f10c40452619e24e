/*
 * Checks that the dashboard view model turns seeded transactions into each category's share of the
 * month's spending, the month's net result and a three-month expense trend, and that stepping back
 * a month reloads the overview.
 */
package dashboard

import android.app.Application
import app.finance2.TransactionType
import app.prefs.BillingPlanStore
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.await
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportsViewModelTest {
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    @Test
    fun categorySpendingAndMonthComparison() = runBlocking {
        val account = g.account("Nubank", 0)
        val food = g.categoryId("Alimentação")
        val home = g.categoryId("Moradia")
        g.tx(account, TransactionType.INCOME, 500_000, LocalDate.of(2024, 3, 1), "Salário")
        g.tx(account, TransactionType.EXPENSE, 150_000, LocalDate.of(2024, 3, 2), "Aluguel", home)
        g.tx(account, TransactionType.EXPENSE, 50_000, LocalDate.of(2024, 3, 4), "Mercado", food)
        g.tx(account, TransactionType.EXPENSE, 10_000, LocalDate.of(2024, 3, 6), "Presente")
        g.tx(account, TransactionType.EXPENSE, 180_000, LocalDate.of(2024, 2, 4), "Mercado", food)
        val vm = g.vm(DashboardViewModel(g.categorySpendingUseCase(), g.period, net.api, BillingPlanStore(net.dataStore)))
        // The state fills asynchronously, so await waits until a report with spending arrives; the
        // !! relies on the predicate rejecting null.
        val report = vm.overviewState.await { it != null && it.expenses.cents > 0 }!!
        // Expenses total 210_000 cents: rent 150_000/210_000 ≈ 0.714, food 50_000 ≈ 0.238, and the
        // gift with no category lands in "Sem categoria" at 10_000 ≈ 0.048, listed largest share
        // first.
        assertEquals(listOf("Moradia" to 0.71428573f, "Alimentação" to 0.23809524f, "Sem categoria" to 0.04761905f),
            report.byCategory.map { it.name to it.fraction })
        // Net is income minus the month's expenses, 500_000 - 210_000 = 290_000; the earlier
        // month's 180_000 is left out.
        assertEquals(290_000L, report.net.cents)
        // January, February and March, oldest first: R$ 300 more spent than in February.
        val trend = vm.trendState.await { it != null && it.last().expenses.cents > 0 && it[1].expenses.cents > 0 }!!
        assertEquals(listOf(0L, 180_000L, 210_000L), trend.map { it.expenses.cents })
        vm.prev()
        assertEquals(YearMonth.of(2024, 2), vm.currentMonthState.await { it == YearMonth.of(2024, 2) })
        assertEquals(listOf("Alimentação"), vm.overviewState.await { it?.period?.start?.monthValue == 2 }!!.byCategory.map { it.name })
    }
}
