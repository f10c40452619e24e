package app.startup

import android.content.Context
import android.content.Intent
import app.budget.IndexedCollector
import app.finance2.Granularity
import app.prefs.PrivacyPrefs
import com.landevan.financas.data.engagement.LauncherIconReceiver
import kotlinx.coroutines.flow.first
import startup.LauncherIconSyncUseCase
import streaks.StreakComposer

/**
 * Brings the launcher icon in line with the Lumi mood when the home opens (SwitchingProvider
 * binding 58, DashboardViewModel's LauncherIconSyncUseCase). An icon the user picked
 * (privacy_manual_icon_override, a mood name) wins over the computed mood.
 */
class StartupDependencies(
    val context: Context,
    private val streakComposer: StreakComposer,
    private val privacyPrefs: PrivacyPrefs,
) : LauncherIconSyncUseCase {

    override suspend fun invoke() {
        val picked = privacyPrefs.iconFlow.first().ifEmpty { null }
        showMood(IndexedCollector().granularity(streakComposer.compose(), picked))
    }

    /** Asks LauncherIconReceiver to switch the icon to [granularity]. */
    fun showMood(granularity: Granularity) {
        val packageName = context.packageName
        // The broadcast is sent explicitly to LauncherIconReceiver through setClass, which
        // needs a usable package name. A blank name fails here with
        // IllegalArgumentException.
        require(!packageName.isBlank()) { "context.packageName must not be blank" }
        context.sendBroadcast(
            Intent("com.landevan.financas.action.UPDATE_LAUNCHER_ICON").apply {
                setClass(context, LauncherIconReceiver::class.java)
                // The enum constant name is sent as the extra, so renaming a Granularity
                // constant changes what the receiver gets.
                putExtra("com.landevan.financas.extra.MASCOT_STATE", granularity.name)
            },
        )
    }
}
