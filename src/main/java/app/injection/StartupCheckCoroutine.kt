package app.injection

import app.widget.WidgetUpdater

import com.landevan.financas.MainActivity

import kotlinx.coroutines.CoroutineScope

class StartupCheckCoroutine(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    /**
     * Refreshes home-screen widgets with the application context, so no activity reference is
     * held.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity.applicationContext
        WidgetUpdater.updateWidgets(context)
    }
}
