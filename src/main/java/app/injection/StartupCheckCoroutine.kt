package app.injection

import app.widget.WidgetUpdater

import com.landevan.financas.update.UpdateNotificationWorker
import com.landevan.financas.update.schedule

import com.landevan.financas.MainActivity

import kotlinx.coroutines.CoroutineScope

class StartupCheckCoroutine(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Refreshes home-screen widgets with the application context, so no activity reference is
     * held.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity.applicationContext
        // The daily check that announces a newer version while the app is closed.
        UpdateNotificationWorker.schedule(context)
        WidgetUpdater.updateWidgets(context)
    }
}
