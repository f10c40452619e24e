/*
 * Suspending startup step that runs one DataStore edit on the activity's engagement store, passing
 * a StreakUpdater built from the repository clock's current epoch day as the transform.
 */
package app.injection

import app.startup.StreakUpdater
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

import com.landevan.financas.MainActivity

import kotlinx.coroutines.CoroutineScope

class EngagementLoadCoroutine(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val engagementStore = activity.engagementRepository
        engagementStore.dataStore.edit(
                StreakUpdater(engagementStore.clock.today().toEpochDay(), null) as suspend (MutablePreferences) -> Unit
        )
    }
}
