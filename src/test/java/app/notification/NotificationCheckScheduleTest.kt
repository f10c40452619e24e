/*
 * Runs inside the real ArxApplication and its generated component, with no @Config. This shows
 * that saving a transaction enqueues the unique notification-check work. The check that the app
 * queues at start and for the new account is awaited and cancelled first, so any later enqueued
 * entry must come from the save. The form view model is assembled from the component's providers.
 */
package app.notification

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.finance2.Account
import app.finance2.AccountType
import app.finance2.TransactionType
import app.injection.AppComponent
import app.lookup.TransactionLookup
import app.money.Money
import app.recent.RecentTransactionsUseCase
import app.testing.awaitMain
import app.testing.next
import app.transaction.NoMessage
import app.transaction.TransactionViewModel
import com.landevan.financas.ArxApplication
import com.landevan.financas.data.notifications.FinancialNotificationWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notification check after a data change, in the app as ArxApplication starts it. */
@RunWith(RobolectricTestRunner::class)
class NotificationCheckScheduleTest {
    private val app: ArxApplication = ApplicationProvider.getApplicationContext()
    private val component = app.generatedComponent() as AppComponent
    private val work = WorkManager.getInstance(app)
    /**
     * The unique work name under which the check is enqueued.
     */
    private val name = "financial_notification_on_change"

    @Test
    fun savingATransactionQueuesTheCheck() {
        val accountId = runBlocking { component.accountRepositoryProvider.get().save(Account(name = "Carteira", type = AccountType.CASH, currentBalance = Money(10_000))) }
        // The check queued for the data found at start (and the account) is cancelled first.
        awaitMain { work.getWorkInfosForUniqueWork(name).get().takeIf { it.isNotEmpty() } }
        // result.get() blocks until the cancellation is done, so no earlier entry can still be
        // ENQUEUED afterwards.
        work.cancelUniqueWork(name).result.get()

        // The new-transaction form as ViewModelSwitchingProvider 34 builds it.
        val transactions = component.transactionRepositoryProvider.get()
        val form = TransactionViewModel(component.accountRepositoryProvider.get(), component.categoryRepositoryProvider.get(), transactions,
            RecentTransactionsUseCase(transactions, component.timeSourceProvider.get()), TransactionLookup(transactions, component.accountRepositoryProvider.get()),
            component.timeSourceProvider.get())
        // next() is taken before save so that the state emitted by the save is the one awaited.
        val saved = form.state.next()
        form.save(TransactionType.EXPENSE, accountId, 4_590, "Mercado", null, form.today())
        // NoMessage as the only emission means the save ended without an error message.
        assertEquals(listOf(NoMessage), saved.await())

        // Polls on the main looper until a check is ENQUEUED under the unique name.
        val check = awaitMain { work.getWorkInfosForUniqueWork(name).get().firstOrNull { it.state == WorkInfo.State.ENQUEUED } }
        // The work's only tag is the worker class name.
        assertEquals(setOf(FinancialNotificationWorker::class.java.name), check.tags)
        // Cancels the check so it does not run after the test.
        work.cancelUniqueWork(name)
    }
}
