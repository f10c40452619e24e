/*
 * Builds a feedback payload and tries to send it at once. If sending fails, the payload is stored
 * in FeedbackQueue and a unique background job is scheduled that waits for a network connection.
 * sendPending is the retry path. It reads the queue, tries each item, and passes the failures back
 * to saveQueue together with the snapshot it read.
 */
package app.feedback

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.remote.BankApi
import app.device.DeviceInfo
import model.FeedbackEntry as FeedbackInput
import model.SendOutcome as SubmitResult
import model.FeedbackRepository as SyncHandler
import com.landevan.financas.data.feedback.FeedbackSyncWorker
import com.landevan.financas.data.remote.dto.FeedbackDto
import java.util.concurrent.CancellationException

class FeedbackSyncer(
    private val api: BankApi,
    private val queue: FeedbackQueue,
    private val context: Context
) : SyncHandler {

    override suspend fun submitFeedback(input: FeedbackInput): SubmitResult {
        // Device details are added only when the user opts in. Otherwise device stays null, which
        // also leaves the version fields below empty.
        val device = if (input.includeTechnical) {
            DeviceInfo(
                Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString(),
                "${Build.MANUFACTURER} ${Build.MODEL}".trim()
            )
        } else {
            null
        }
        val feedbackDto = FeedbackDto(
            type = input.type.name,
            message = input.message,
            createdAt = input.createdAt.toString(),
            appVersion = if (device != null) "1.3.7" else null,
            versionCode = if (device != null) 44 else null,
            androidVersion = device?.osVersion,
            deviceModel = device?.deviceName,
            screen = null
        )

        return try {
            api.sendFeedback(feedbackDto)
            SubmitResult.SENT
        } catch (e: CancellationException) {
            // Cancellation is rethrown, so a cancelled coroutine is not treated as a failed send
            // and queued.
            throw e
        } catch (e: Exception) {
            // Any other exception keeps the payload for a later retry.
            queue.enqueue(feedbackDto)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val work = OneTimeWorkRequestBuilder<FeedbackSyncWorker>()
                .setConstraints(constraints)
                .build()
            // KEEP leaves an existing pending "feedback-sync" job in place, so repeated failures
            // share one worker.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "feedback-sync",
                    ExistingWorkPolicy.KEEP,
                    work
                )
            SubmitResult.QUEUED
        }
    }

    /**
     * Returns true only when nothing is left. Failed items are written back in their original
     * order, sent ones are dropped, and items queued during the sends are kept.
     */
    override suspend fun sendPending(): Boolean {
        val items = queue.readQueue()
        if (items.isEmpty()) return true
        val remaining = mutableListOf<FeedbackDto>()
        // Each item is tried once, in order, and a failure does not stop the loop.
        items.forEach { item ->
            runCatching { api.sendFeedback(item) }
                .onFailure { remaining += item }
        }
        // Passing items as the snapshot lets saveQueue drop exactly what was read while keeping
        // anything enqueued in the meantime.
        queue.saveQueue(remaining, items)
        return remaining.isEmpty()
    }
}
