/*
 * Tests the in-app update path against the backend that NetworkStack serves. The check offers a
 * version, the download is accepted only when its SHA-256 matches, a postponed offer stays hidden
 * for a day, and the notification worker posts once per version. The settings, preferences and
 * repository all sit on net's DataStore and API, so what one step records, such as a postponement
 * or the version already notified, is what the next step reads.
 */
package app.download

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import app.config.MaintenanceMessageSource
import app.testing.NetworkStack
import app.testing.awaitMain
import app.testing.workerParameters
import com.landevan.financas.BuildConfig
import com.landevan.financas.update.UpdateNotificationWorker
import java.security.MessageDigest
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import settings.RemoteSettingsRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateFlowTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val net = NetworkStack(context)
    /**
     * The remote settings source that MaintenanceMessageSource and the view model both read.
     */
    private val settings = RemoteSettingsRepository(net.api, net.dataStore, net.json)
    private val maintenance = MaintenanceMessageSource(settings)
    private val repository = UpdateRepository(net.updateApi)
    private val prefs = UpdatePreferences(net.dataStore)
    /**
     * Used by the view model's download and also called directly below to test refusals.
     */
    private val manager = UpdateManager(context, net.updateClient, maintenance)

    /** UpdateViewModel as the DI graph builds it (id 3), once its check has offered the update. */
    private fun offered(): Pair<UpdateViewModel, OptionalInfo> {
        // A new view model on each call. awaitMain polls until updateState becomes OptionalInfo
        // and returns it.
        val vm = UpdateViewModel(UpdateChecker(repository, prefs), prefs, manager, maintenance, settings)
        return vm to awaitMain { vm.updateState.value as? OptionalInfo }
    }

    @Test
    fun theOfferedUpdateIsDownloadedAndOnlyAMatchingChecksumIsAccepted() {
        // Tells Robolectric's package manager that this app may request package installs before
        // the download runs.
        shadowOf(context.packageManager).setCanRequestPackageInstalls(true)
        val (vm, offer) = offered()
        assertEquals("1.3.8", offer.info.versionName)
        vm.checkAndDownload(context)
        // Waits for DownloadDone and takes the downloaded file.
        val apk = awaitMain { (vm.installState.value as? DownloadDone)?.apk }
        // Hex-encodes the digest two lowercase digits per byte, giving 64 characters to compare
        // with the published checksum.
        val sha = MessageDigest.getInstance("SHA-256").digest(apk.readBytes()).joinToString("") { "%02x".format(it) }
        assertEquals(offer.info.sha256, sha)

        // Passes a checksum other than the offered one; the collected flow must end in a failure.
        val refused = runBlocking { manager.downloadApk(offer.info.apkUrl, "0".repeat(64)).toList() }
        assertEquals(DownloadFailed("checksum não confere"), refused.last())
        // The file at the same path is gone after the refused download.
        assertFalse(apk.exists())
        // A missing checksum is refused outright.
        assertEquals(DownloadFailed("checksum obrigatório ausente"), runBlocking { manager.downloadApk(offer.info.apkUrl, null).toList() }.last())
        // The stand-in serves the same file, but not from the update host over https.
        val direct = BuildConfig.BACKEND_BASE_URL + "downloads/nexuro-1.3.8.apk"
        // The only emission is the failure, so the URL is refused before anything is downloaded.
        assertEquals(listOf(DownloadFailed("URL de APK não confiável")), runBlocking { manager.downloadApk(direct, sha).toList() })
    }

    @Test
    fun aPostponedUpdateIsNotOfferedAgainWithin24Hours() {
        // ResetState on the offer leaves the view model at NoUpdate.
        val (vm, offer) = offered()
        runBlocking { ResetState(vm, offer).run() }
        assertEquals(NoUpdate, vm.updateState.value)
        val checker = UpdateChecker(repository, prefs)
        // 23 hours is 82_800_000 ms, still inside the 24-hour window. 25 hours is 90_000_000 ms,
        // past it, so the same offer comes back.
        val now = System.currentTimeMillis()
        assertEquals(NoUpdate, runBlocking { checker.checkUpdate(now + 23 * 3_600_000L) })
        assertEquals(offer, runBlocking { checker.checkUpdate(now + 25 * 3_600_000L) })
    }

    @Test
    fun theWorkerNotifiesOncePerVersion() {
        // Grants the notification permission so the worker can post.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // UpdateNotificationWorker as WorkerFactory builds it (id 28): on UpdateRepository (29) and UpdatePreferences (33).
        repeat(2) {
            val worker = UpdateNotificationWorker(context, workerParameters(), repository, prefs)
            assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        }
        // Only one notification exists after two runs.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(listOf("Nexuro 1.3.8 já pode ser instalado. Correções e melhorias."), posted.map { shadowOf(it).contentText.toString() })
        // The worker records the version code it notified about, which stops the second run from
        // posting again.
        assertEquals(138, runBlocking { prefs.getNotifiedVersionCode() })
    }
}
