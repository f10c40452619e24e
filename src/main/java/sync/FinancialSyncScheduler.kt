/*
 * Enqueues a one-off FinancialSyncWorker run through WorkManager under a fixed unique name. The
 * run waits for network connectivity and retries with exponential backoff. Calling syncNow again
 * while a run is pending keeps the first one.
 */
package sync

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.landevan.financas.data.sync.FinancialSyncWorker
import java.util.concurrent.TimeUnit

/** What the cloud sync (FinancialSyncWorker) needs to run (SwitchingProvider binding 39): a network. */
class FinancialSyncScheduler(val context: Context) {
    /**
     * Built once per scheduler and reused by every request; CONNECTED accepts any working network,
     * so the work waits only while the device is offline.
     */
    val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    /** Queues one sync, run once a network is there (the home screen asks for it when it opens). */
    fun syncNow() {
        // With exponential backoff from 30 seconds, retries wait about 30, 60, then 120 seconds.
        val syncRequest = OneTimeWorkRequest.Builder(FinancialSyncWorker::class.java)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        // KEEP leaves any unfinished work with this name in place and drops the new request, so
        // recreating the view model does not stack syncs.
        WorkManager.getInstance(context)
            .enqueueUniqueWork("financial-sync-now", ExistingWorkPolicy.KEEP, syncRequest)
    }
}
