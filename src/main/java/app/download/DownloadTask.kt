/*
 * Downloads one file through an OkHttp call into a destination file, reporting progress, success
 * or failure to a listener. Two helper jobs run beside the transfer, one built from the call and
 * one from the Boolean flow and this scope; both are cancelled when run ends. The SHA-256 of the
 * written bytes must match a non-blank expected checksum, and the destination is deleted unless
 * that check passes.
 */
package app.download

import java.io.File
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.internal.connection.RealCall

internal class DownloadTask(
    private val call: RealCall,
    private val progressListener: DownloadCollector,
    private val destination: File,
    private val scope: Flow<Boolean>,
    private val expectedChecksum: String?,
) {
    suspend fun run() = coroutineScope {
        // UNDISPATCHED runs each helper on the caller thread until its first suspension, so both
        // start before the call executes.
        val callJob = launch(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { CallCancellationTask(call).run() }
        val maintenanceJob = launch(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
            MaintenanceCheck(scope, this@coroutineScope).run()
        }
        var completed = false
        try {
            ensureActive()
            call.execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                val body = response.body ?: error("resposta vazia")
                val total = body.contentLength()
                val digest = MessageDigest.getInstance("SHA-256")
                var done = 0L
                var lastPercent = -1
                // -1 reports an unknown total size
                progressListener(ApkDownloadProgress(if (total > 0) 0f else -1f))
                body.source().inputStream().use { source ->
                    destination.outputStream().use { output ->
                        val buffer = ByteArray(65536)
                        while (true) {
                            ensureActive()
                            val read = source.read(buffer)
                            if (read < 0) break
                            ensureActive()
                            output.write(buffer, 0, read)
                            digest.update(buffer, 0, read)
                            done += read
                            if (total > 0) {
                                // Integer division truncates: 1,500 of 4,000 bytes gives 37, so
                                // the listener fires at most once per whole-percent step.
                                val percent = ((done * 100) / total).toInt()
                                if (percent != lastPercent) {
                                    lastPercent = percent
                                    progressListener(ApkDownloadProgress(percent / 100f))
                                }
                            }
                        }
                    }
                }
                val actual = digest.digest().joinToString("") { "%02x".format(it) }
                val expected = expectedChecksum?.trim()
                // A missing or blank checksum fails the download even after every byte was
                // written.
                check(!expected.isNullOrBlank()) { "checksum obrigatório ausente" }
                check(actual.equals(expected, ignoreCase = true)) { "checksum não confere" }
                ensureActive()
                progressListener(DownloadDone(destination))
                completed = true
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so it is not reported as a failure below.
            throw cause
        } catch (cause: Exception) {
            // If the scope was cancelled, this throws instead of reporting the failure.
            ensureActive()
            progressListener(DownloadFailed(cause.message ?: "download falhou"))
        } finally {
            callJob.cancel()
            maintenanceJob.cancel()
            // completed is set only after checksum verification and the done callback, so partial
            // or unverified files are removed.
            if (!completed) destination.delete()
        }
    }
}
