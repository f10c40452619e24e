package app.measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import app.platform.ContinuationReceiver
import kotlinx.coroutines.suspendCancellableCoroutine
import support.DirectExecutor
import support.SyncItem

/**
 * Async wrappers around MeasurementManager.
 */
class MeasurementClient(context: Context) {

    /**
     * Looked up once at construction; every call below shares this instance and dispatches through
     * it.
     */
    @JvmField
    val manager: MeasurementManager = context.getSystemService(MeasurementManager::class.java)

    /** spec: MeasurementManager#getMeasurementApiStatus(Executor, OutcomeReceiver) */
    suspend fun fetchApiStatus(): Int = suspendCancellableCoroutine { cont ->
        manager.getMeasurementApiStatus(
            DirectExecutor(0),
            ContinuationReceiver(cont),
        )
    }

    /** spec: MeasurementManager#registerSource(Uri, InputEvent, Executor, OutcomeReceiver) */
    suspend fun registerSource(attributionSrc: Uri, inputEvent: InputEvent?) {
        // The platform reports success with an unused result, so the value is typed as Any and
        // discarded; an error from the receiver resumes the caller with an exception.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerSource(
                attributionSrc,
                inputEvent,
                DirectExecutor(0),
                ContinuationReceiver(cont),
            )
        }
    }

    /** spec: MeasurementManager#registerTrigger(Uri, Executor, OutcomeReceiver) */
    suspend fun registerTrigger(attributionSrc: Uri) {
        // Resumes on the thread the platform calls back on, since DirectExecutor runs the receiver
        // inline.
        suspendCancellableCoroutine<Any> { cont ->
            manager.registerTrigger(
                attributionSrc,
                DirectExecutor(0),
                ContinuationReceiver(cont),
            )
        }
    }

    /**
     * Suspends until the block throws, so callers always get an exception and the request is
     * unused.
     */
    suspend fun registerWebSource(request: WebSourceRequest) {
        suspendCancellableCoroutine<Any> {
            SyncItem.webSourceRequest()
            // The request is never handed to the platform; this call always fails.
            throw NullPointerException()
        }
    }

    /**
     * Behaves like registerWebSource: the caller always receives an exception.
     */
    suspend fun registerWebTrigger(request: WebTriggerRequest) {
        suspendCancellableCoroutine<Any> {
            SyncItem.webTriggerRequest()
            // The request is never handed to the platform; this call always fails.
            throw NullPointerException()
        }
    }

    /**
     * Nothing is deleted; the suspension ends with an exception every time.
     */
    suspend fun deleteRegistrations(request: DeletionRequest) {
        suspendCancellableCoroutine<Any> {
            SyncItem.deletionRequest()
            // The request is never handed to the platform; this call always fails.
            throw NullPointerException()
        }
    }
}
