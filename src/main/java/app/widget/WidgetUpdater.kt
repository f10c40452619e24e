/*
 * Makes every placed widget of the app redraw. It sends each of the app's widget providers an
 * explicit update broadcast that carries the ids of its placed widgets.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

/** Redraws the app's home-screen widgets (MainActivity's StartupCheckCoroutine, WidgetRefreshWorker). */
object WidgetUpdater {
    /**
     * Asks each widget provider of the app that has widgets placed to update them; with no widget
     * on the home screen nothing is sent.
     */
    suspend fun updateWidgets(context: Context) {
        // getInstance can return null where widgets are not supported; then nothing is sent.
        val manager = AppWidgetManager.getInstance(context) ?: return
        for (provider in manager.getInstalledProvidersForPackage(context.packageName, null)) {
            val ids = manager.getAppWidgetIds(provider.provider)
            if (ids.isEmpty()) continue
            // setComponent makes the broadcast explicit, so only this provider gets it, and the id
            // array lets it update all its instances at once.
            context.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids),
            )
        }
    }
}
