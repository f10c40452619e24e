/*
 * Fetches update info in the background and posts one notification for a newer release, then
 * stores its version code so the same release is not announced twice. Every guard that stops it
 * still returns success, so WorkManager treats the run as finished rather than retrying. The code
 * is stored only after notify succeeds.
 */
package com.landevan.financas.update

import android.Manifest
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.download.UpdatePreferences
import app.download.UpdateRepository
import com.landevan.financas.R
import notifications.AppNotifications

class UpdateNotificationWorker(
    appContext: Context,
    params: WorkerParameters,
    private val repository: UpdateRepository,
    private val prefs: UpdatePreferences,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        AppNotifications.ensureUpdatesChannel(applicationContext)
        // A failed fetch ends the run quietly as success.
        val info = repository.fetchUpdateInfo().getOrNull() ?: return Result.success()
        // Only notify for releases newer than the installed version code.
        if (info.versionCode <= 44) return Result.success()
        val notifiedCode = prefs.getNotifiedVersionCode()
        // Compares only with the last announced code, so a release with a different code notifies
        // again; for example, stored 45 and fetched 46 proceeds.
        if (notifiedCode == info.versionCode) return Result.success()

        // On Android 13 and up, posting needs the runtime POST_NOTIFICATIONS grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS)
                != android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            return Result.success()
        }
        val nm = NotificationManagerCompat.from(applicationContext)
        if (!nm.areNotificationsEnabled()) return Result.success()
        val mgr = applicationContext.getSystemService(NotificationManager::class.java)
        // A null manager or a missing channel gives a null importance, which does not match, so
        // posting continues.
        if (mgr?.getNotificationChannel("arx_updates")?.importance ==
            NotificationManager.IMPORTANCE_NONE
        ) {
            return Result.success()
        }

        val launch = applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)
        val pending = launch?.let {
            PendingIntent.getActivity(
                applicationContext,
                0,
                it,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }

        // Only the first changelog line is appended, after a space; with no lines the text ends at
        // the sentence.
        val firstNote = info.changelog.firstOrNull()?.let { " $it" } ?: ""
        val text = "Nexuro ${info.versionName} já pode ser instalado.$firstNote"
        val notification = NotificationCompat.Builder(applicationContext, "arx_updates")
            .setSmallIcon(R.drawable.nexuro_symbol_white)
            .setContentTitle("Atualização disponível")
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .apply { if (pending != null) setContentIntent(pending) }
            .build()

        try {
            // A fixed id means a later notification replaces the earlier one instead of stacking.
            nm.notify(3001, notification)
        } catch (_: SecurityException) {
            return Result.success()
        }
        prefs.dataStore.edit { it[UpdatePreferences.notifiedVersionCodeKey] = info.versionCode }
        return Result.success()
    }

    companion object
}
