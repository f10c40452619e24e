/*
 * Runs the jobs that happen at app start without the activity: the daily streak update, the
 * launcher icon switch, the queued financial sync and the widget refresh worker. The tests share a
 * FinanceGraph, whose fixed clock and in-memory data feed the icon choice. They also share a
 * NetworkStack, whose DataStore holds the streak and privacy preferences. The streak test swaps in
 * a clock it moves by hand, one start per listed day.
 */
package app.startup

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager
import app.dates.TimeSource
import app.finance2.Bill
import app.finance2.GoalRecord
import app.money.Money
import app.prefs.PrivacyPrefs
import app.testing.FinanceGraph
import app.testing.NetworkStack
import app.testing.workerParameters
import com.landevan.financas.data.sync.FinancialSyncWorker
import com.landevan.financas.widget.WidgetRefreshWorker
import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import streaks.StreakComposer
import sync.FinancialSyncScheduler

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupJobsTest {
    private val g = FinanceGraph()
    private val net = NetworkStack(g.context)

    @After fun close() = g.close()

    @Test
    fun streakGrowsOnConsecutiveDaysAndRestartsAfterAGap() = runBlocking {
        var today = LocalDate.of(2024, 3, 10)
        // The clock reads today on every call, so changing today moves time between starts.
        val clock = TimeSource(object : Clock() {
            override fun instant(): Instant = today.atStartOfDay(ZoneOffset.UTC).toInstant()
            override fun getZone(): ZoneId = ZoneOffset.UTC
            override fun withZone(zone: ZoneId) = this
        }, ZoneOffset.UTC)
        val store = EngagementStore(net.dataStore, clock)
        val seen = mutableListOf<Pair<Int?, Int?>>()
        // Two starts on the 11th and a skip from the 12th to the 15th cover the same-day and gap
        // cases.
        for (day in listOf(10, 11, 11, 12, 15)) {
            today = LocalDate.of(2024, 3, day)
            // What MainActivity's EngagementLoadCoroutine runs at each start.
            @Suppress("UNCHECKED_CAST")
            store.dataStore.edit(StreakUpdater(store.clock.today().toEpochDay(), null) as suspend (MutablePreferences) -> Unit)
            val prefs = store.dataStore.data.first()
            seen += prefs[StreakPreferences.CURRENT_STREAK] to prefs[StreakPreferences.BEST_STREAK]
        }
        // The 10th starts at 1 and the 11th extends it to 2. A second start on the 11th changes
        // nothing, and the 12th gives 3. The gap to the 15th restarts the current streak at 1,
        // while the best stays 3.
        assertEquals(listOf(1 to 1, 2 to 2, 2 to 2, 3 to 3, 1 to 3), seen)
        assertEquals(LocalDate.of(2024, 3, 15).toEpochDay(), store.dataStore.data.first()[StreakPreferences.LAST_ACTIVE_DAY])
    }

    @Test
    fun launcherIconFollowsTheLumiMood() = runBlocking {
        val sync = StartupDependencies(g.context, StreakComposer(g.financialSummaryUseCase(), g.goals, g.debts, g.planned, g.clock), PrivacyPrefs(net.dataStore))
        // Idles the main looper first, so any component switch still posted there has run. It then
        // lists the aliases the package manager reports as enabled.
        fun enabled(): List<AppIconAlias> {
            shadowOf(Looper.getMainLooper()).idle()
            return AppIconAlias.entries.filter {
                g.context.packageManager.getComponentEnabledSetting(ComponentName(g.context, it.componentName)) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            }
        }
        g.account("Nubank", 100_000)
        // With one account holding 100 000 cents the icon is the HAPPY alias, and it is the only
        // one enabled.
        sync()
        assertEquals(listOf(AppIconAlias.HAPPY), enabled())
        // NORMAL is explicitly disabled, not left in its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            g.context.packageManager.getComponentEnabledSetting(ComponentName(g.context, AppIconAlias.NORMAL.componentName)))

        val goal = g.goals.save(Bill(name = "Viagem", targetAmount = Money(50_000), icon = "plane"))
        g.goals.addContribution(GoalRecord(goalId = goal, amount = Money(50_000), date = LocalDate.of(2024, 3, 10)))
        // A goal funded in full, 50 000 of 50 000, switches the icon to CELEBRATION.
        sync()
        assertEquals(listOf(AppIconAlias.CELEBRATION), enabled())
    }

    @Test
    fun syncSchedulerQueuesTheSyncForWhenANetworkIsThere() {
        // WorkManager is one per process: the first test that needs it sets it up.
        if (!WorkManager.isInitialized()) WorkManager.initialize(g.context, Configuration.Builder().build())
        val scheduler = FinancialSyncScheduler(g.context)
        scheduler.syncNow()
        // Called twice, yet the unique work name keeps a single entry, as single() checks.
        scheduler.syncNow()
        val work = WorkManager.getInstance(g.context).getWorkInfosForUniqueWork("financial-sync-now").get().single()
        // The work waits for a connected network and is tagged with the worker's class name.
        assertEquals(NetworkType.CONNECTED to setOf(FinancialSyncWorker::class.java.name), work.constraints.requiredNetworkType to work.tags)
    }

    @Test
    fun widgetRefreshRunsWithNoWidgetPlaced() = runBlocking {
        // As WidgetRefreshWorkerFactory builds it (id 34).
        assertEquals(ListenableWorker.Result.success(), WidgetRefreshWorker(g.context, workerParameters()).doWork())
    }
}
