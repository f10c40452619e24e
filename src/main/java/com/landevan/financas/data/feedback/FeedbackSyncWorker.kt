package com.landevan.financas.data.feedback

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.feedback.FeedbackSyncer

/**
 * Worker que reenvia os feedbacks ainda pendentes por meio do [FeedbackSyncer].
 */
class FeedbackSyncWorker(
    appContext: Context,
    params: WorkerParameters,
    private val feedbackRepository: FeedbackSyncer,
) : CoroutineWorker(appContext, params) {

    /**
     * Executa um envio dos pendentes. Reporta sucesso quando o envio é confirmado; quando não é,
     * ou quando qualquer exceção escapa, reporta `failure()`.
     */
    override suspend fun doWork(): Result = try {
        // Only a confirmed send reports success. A false result and any caught exception both end
        // as failure(), which WorkManager does not retry.
        if (feedbackRepository.sendPending()) Result.success() else Result.failure()
    } catch (e: Exception) {
        Result.failure()
    }
}
