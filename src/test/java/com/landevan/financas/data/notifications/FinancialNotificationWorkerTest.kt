/*
 * Tests the notification worker end to end and, separately, the NotificationHistory gate. run()
 * builds a new worker each time, but over the same FinanceGraph data and the same NetworkStack
 * dataStore. That is why the notification history from one run is seen by the next. posted() reads
 * texts from the shadow NotificationManager, which keeps every posted notification until it is
 * cancelled.
 */
package com.landevan.financas.data.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.work.ListenableWorker
import app.dates.TimeSource
import app.finance2.Bill
import app.finance2.DebtKind
import app.finance2.GoalRecord
import app.finance2.NotificationType
import app.finance2.UpdateInfo
import app.loader.DebtListLoader
import app.money.Money
import app.notification.NotificationHistory
import app.notification.NotificationHistoryHolder
import app.notifications.NotificationSettingsViewModel
import app.notifications.SetMaxPerDayJob
import app.notifications.SetQuietHoursJob
import app.notifications.SetTypeEnabledJob
import app.prefs.BillingPlanStore
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.workerParameters
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository
import usecase.NewDebtInput

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FinancialNotificationWorkerTest {
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)
    private val manager = g.context.getSystemService(NotificationManager::class.java)!!

    @After fun close() = g.close()

    /** The worker as WorkerFactory builds it (id 10) on the data of the graph. */
    private fun run(): ListenableWorker.Result = runBlocking {
        // Rebuilt on every run but on the shared dataStore, so only persisted state carries over
        // between runs.
        val config = RemoteSettingsRepository(net.api, net.dataStore, net.json)
        FinancialNotificationWorker(g.context, workerParameters(), g.insightRepository(config, net.dataStore), config, g.planned,
            g.goals, g.cards, g.clock, NotificationHistory(net.dataStore, g.clock), BillingPlanStore(net.dataStore)).doWork()
    }

    /**
     * Non-breaking spaces from currency formatting become plain spaces, so the expected strings
     * can be typed normally.
     */
    private fun posted() = shadowOf(manager).allNotifications.map { it.extras.getString(Notification.EXTRA_TEXT)!!.replace('\u00a0', ' ') }

    @Test
    fun installmentDueTomorrowAndGoalReachedAreNotifiedOnceADay() = runBlocking {
        // Grants the runtime notification permission on the shadow context before the worker runs.
        shadowOf(g.context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        g.account("Nubank", 500_000)
        // Three installments of R$ 100,00 from tomorrow (the clock is at 10 Mar 2024); a goal reached today.
        DebtListLoader(g.debts).addDebt(NewDebtInput("Empréstimo", "Banco X", DebtKind.LOAN, 30_000, 30_000, 3, 0, Money(10_000), LocalDate.of(2024, 3, 11), null, null))
        val goal = g.goals.save(Bill(name = "Viagem", targetAmount = Money(50_000), icon = "plane"))
        // The loan is 30 000 cents in three installments of 10 000, so tomorrow's installment
        // reads R$ 100,00. Contributing the whole 50 000-cent target on the clock's day makes the
        // goal reached today.
        g.goals.addContribution(GoalRecord(goalId = goal, amount = Money(50_000), date = LocalDate.of(2024, 3, 10)))

        assertEquals(ListenableWorker.Result.success(), run())
        assertEquals(listOf("Parcela de Empréstimo vence amanhã. R$ 100,00 vence amanhã (2024-03-11).", "Meta atingida! 🎉. Você chegou lá: Viagem."), posted())
        assertEquals("Vela • Finaro", shadowOf(manager).allNotifications[0].extras.getString(Notification.EXTRA_TITLE))

        // The next run the same day posts nothing again.
        manager.cancelAll()
        // cancelAll just above emptied the shadow list, so posted() holds only what this run adds.
        assertEquals(ListenableWorker.Result.success(), run())
        assertEquals(emptyList<String>(), posted())
    }

    @Test
    fun gateKeepsTheNotificationSettings() = runBlocking {
        var now = Instant.parse("2024-03-10T12:00:00Z")
        // This Clock reads the mutable now on every call, so moving now moves the gate's time.
        // withZone returns the same clock because the zone stays UTC.
        val clock = TimeSource(object : Clock() {
            override fun instant() = now
            override fun getZone(): ZoneId = ZoneOffset.UTC
            override fun withZone(zone: ZoneId) = this
        }, ZoneOffset.UTC)
        val gate = NotificationHistory(net.dataStore, clock)
        // The settings view model writes to the same dataStore that the gate reads.
        val settings = NotificationSettingsViewModel(NotificationHistoryHolder(net.dataStore))
        // With a limit of two, the first DEBT_DUE passes and its repeat is refused as a duplicate.
        // SPENDING_ALERT is then the second of the day, and CARD_BILL_DUE, a third, is refused.
        SetMaxPerDayJob(settings, 2)()
        // Same text twice, then the daily limit of two.
        assertEquals(listOf(true, false, true, false), listOf(
            gate.shouldNotify(NotificationType.DEBT_DUE, "Parcela", "R$ 100,00"), gate.shouldNotify(NotificationType.DEBT_DUE, "Parcela", "R$ 100,00"),
            gate.shouldNotify(NotificationType.SPENDING_ALERT, "Gastos", "subiram"), gate.shouldNotify(NotificationType.CARD_BILL_DUE, "Fatura", "vence hoje")))

        // Next day: a DEBT_DUE within 24 h of the last one waits; turned-off categories and quiet hours block.
        now = now.plus(Duration.ofHours(20))
        // It is now 08:00 UTC the next day, 20 h after the 12:00 DEBT_DUE. That is under 24 h, so
        // a new one is held back.
        assertEquals(false, gate.shouldNotify(NotificationType.DEBT_DUE, "Outra parcela", "R$ 50,00"))
        SetTypeEnabledJob(settings, UpdateInfo.REMINDERS, false)()
        assertEquals(false, gate.shouldNotify(NotificationType.CARD_BILL_DUE, "Fatura", "vence hoje"))
        SetQuietHoursJob(settings, true, 22, 9)()
        // 08:00 falls inside quiet hours from 22 to 9.
        assertEquals(false, gate.shouldNotify(NotificationType.GOAL_PROGRESS, "Meta", "quase lá"))
        now = now.plus(Duration.ofHours(2))
        // 10:00 is past the end of quiet hours at 9, and GOAL_PROGRESS is still enabled.
        assertEquals(true, gate.shouldNotify(NotificationType.GOAL_PROGRESS, "Meta", "quase lá"))
    }
}
