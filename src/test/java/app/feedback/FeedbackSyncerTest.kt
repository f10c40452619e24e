/*
 * Covers how feedback leaves the app. FeedbackViewModel hands the trimmed message to
 * FeedbackSyncer, which posts it through BankApi and reports SENT. If the send fails, the syncer
 * stores the message in FeedbackQueue, schedules unique work named feedback-sync and reports
 * QUEUED. FeedbackSyncWorker later drains that queue through its own syncer. received reads back
 * what the backend got, so the tests check delivered payloads and not only outcomes. Every syncer
 * built here shares one queue.
 */
package app.feedback

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import app.prefs.PrivacyPrefs
import app.remote.BankApi
import app.testing.NetworkStack
import app.testing.awaitMain
import app.testing.workerParameters
import com.landevan.financas.data.feedback.FeedbackSyncWorker
import com.landevan.financas.data.remote.dto.FeedbackDto
import feedback.FeedbackViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import model.FeedbackType
import model.SendOutcome
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackSyncerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val net = NetworkStack(context)
    private val queue = FeedbackQueue(context, net.json)

    /**
     * The backend answers with a JSON array of the feedback objects it received.
     */
    private fun received() = (Json.parseToJsonElement(NetworkStack.call("_standin/feedback")) as JsonArray).map { it.jsonObject }

    /** FeedbackViewModel as the DI graph builds it (id 16) on FeedbackSyncer (id 1). */
    private fun send(api: BankApi, text: String): SendOutcome {
        // A new view model per send, but always on the shared queue, so online and offline sends
        // land in the same place.
        val vm = FeedbackViewModel(FeedbackSyncer(api, queue, context), PrivacyPrefs(net.dataStore))
        vm.selectType(FeedbackType.PROBLEM)
        vm.setMessage("  $text ")
        vm.submit()
        // submit finishes asynchronously; awaitMain waits until uiState carries an outcome.
        return awaitMain { vm.uiState.value.outcome }
    }

    @Test
    fun feedbackIsSentOrQueuedAndTheWorkerSendsItLater() {
        val sent = "O gráfico não abre ${System.nanoTime()}"
        assertEquals(SendOutcome.SENT, send(net.api, sent))
        // single fails if the message arrived twice or not at all.
        val dto = received().single { it["message"]?.jsonPrimitive?.content == sent }
        // type comes from the selection, and appVersion and versionCode are filled in by the
        // syncer.
        assertEquals(listOf("PROBLEM", "1.3.7", "44"), listOf("type", "appVersion", "versionCode").map { dto.getValue(it).jsonPrimitive.content })
        assertTrue(dto.keys.containsAll(listOf("createdAt", "androidVersion", "deviceModel")))

        // Offline: the backend does not answer, so the feedback waits in the queue for a connection.
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        // A client on a local address the backend does not answer on, so sendFeedback fails and
        // the feedback is queued.
        val offline = Retrofit.Builder().baseUrl("http://127.0.0.1:9/").client(OkHttpClient())
            .addConverterFactory(net.json.asConverterFactory("application/json".toMediaType())).build().create(BankApi::class.java)
        val queued = "Sem internet ${System.nanoTime()}"
        assertEquals(SendOutcome.QUEUED, send(offline, queued))
        assertEquals(listOf(queued), runBlocking { queue.readQueue() }.map { it.message })
        // Exactly one WorkInfo: the unique name keeps repeated failures from stacking workers.
        assertEquals(1, WorkManager.getInstance(context).getWorkInfosForUniqueWork("feedback-sync").get().size)

        // FeedbackSyncWorker as WorkerFactory builds it (id 0). Another failed send queues its feedback
        // while the worker sends; that one stays queued.
        val late = FeedbackDto(type = "OTHER", message = "Enquanto envia", createdAt = "2024-03-10T12:00:00Z")
        // Delegates everything to net.api except sendFeedback, which also queues another item
        // after each send.
        val api = object : BankApi by net.api {
            override suspend fun sendFeedback(request: FeedbackDto) = net.api.sendFeedback(request).also { queue.enqueue(late) }
        }
        val worker = FeedbackSyncWorker(context, workerParameters(), FeedbackSyncer(api, queue, context))
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        // The worker removes only what it sent, so the item queued during the drain stays behind.
        assertEquals(listOf(late), runBlocking { queue.readQueue() })
        // The queued message reached the backend exactly once.
        assertEquals(1, received().count { it["message"]?.jsonPrimitive?.content == queued })
    }

    @Test
    fun theQueueKeepsTheNewestFifty() = runBlocking {
        (1..51).forEach { queue.enqueue(FeedbackDto(type = "OTHER", message = "m$it", createdAt = "2024-03-10T12:00:00Z")) }
        val kept = queue.readQueue().map { it.message }
        assertEquals(50, kept.size)
        // 51 items into a 50-item queue drop the oldest, m1, leaving m2 to m51.
        assertEquals("m2" to "m51", kept.first() to kept.last())
    }
}
