/*
 * Holds the database and Android context used by notification code. Its companion enqueues a
 * one-time FinancialNotificationWorker run, delayed by 30 seconds, under a fixed unique work name.
 */
package app.notification

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.landevan.financas.data.local.ArxDatabase
import com.landevan.financas.data.notifications.FinancialNotificationWorker
import java.util.concurrent.TimeUnit

class NotificationDependencies(
    val database: ArxDatabase,
    val context: Context
) {
    companion object {
        fun schedule(context: Context) {
            val request = OneTimeWorkRequest.Builder(FinancialNotificationWorker::class.java)
                .setInitialDelay(30, TimeUnit.SECONDS)
                .build()
            // Because the policy is KEEP, a call made while work under this name is still pending
            // or running is dropped, so bursts of changes collapse into a single run.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "financial_notification_on_change",
                ExistingWorkPolicy.KEEP,
                request
            )
        }
    }
}
