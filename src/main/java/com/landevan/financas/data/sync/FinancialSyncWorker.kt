/*
 * Runs the repository sync as a WorkManager coroutine job and reports its boolean outcome.
 */
package com.landevan.financas.data.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import sync.SyncRepository

class FinancialSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val syncRepository: SyncRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A false sync gives failure, not retry, so this run is not rescheduled.
        return if (syncRepository.sync()) Result.success() else Result.failure()
    }
}
