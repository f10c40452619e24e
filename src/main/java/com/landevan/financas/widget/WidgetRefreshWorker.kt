/*
 * Runs the widget redraw as WorkManager work, on the worker's application context.
 */
package com.landevan.financas.widget

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.widget.WidgetUpdater

/** Refreshes the home-screen widgets in the background (built by WidgetRefreshWorkerFactory). */
class WidgetRefreshWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        refreshWidgets()
        // Success is returned once the update returns, so WorkManager is not asked to retry.
        return Result.success()
    }

    suspend fun refreshWidgets() = WidgetUpdater.updateWidgets(applicationContext)
}
