/*
 * Records microphone audio into an AAC file in the app cache, using one MediaRecorder at a time.
 * The recorder and outputFile fields are set and cleared together, so a non-null recorder means a
 * recording is in progress. stop returns the file only when stopping succeeded, and release
 * discards any recording still in progress.
 */
package app.assistant

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File

class VoiceRecorder(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null

    fun start(): Boolean {
        // Calling start again while recording returns true and keeps the current file.
        if (recorder != null) return true
        val file = File(context.cacheDir, "lumi-voice-${System.currentTimeMillis()}.m4a")
        // The Context constructor exists from API 31 (S); older versions need the deprecated
        // no-argument one.
        @Suppress("DEPRECATION")
        val next = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            MediaRecorder()
        }
        return try {
            // MediaRecorder needs this order: source, format, encoder settings, output file, then
            // prepare and start. Calls out of order throw.
            next.setAudioSource(MediaRecorder.AudioSource.MIC)
            next.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            next.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            next.setAudioEncodingBitRate(64_000)
            next.setAudioSamplingRate(16_000)
            next.setOutputFile(file.absolutePath)
            next.prepare()
            next.start()
            recorder = next
            outputFile = file
            true
        } catch (_: Exception) {
            // On failure, the half-built recorder is released and its file deleted, and both
            // fields are left null so a later start can try again.
            runCatching { next.release() }
            file.delete()
            recorder = null
            outputFile = null
            false
        }
    }

    /** Stops the recording and hands back its file, or null when nothing was recorded. */
    fun stop(): File? {
        val current = recorder ?: return null
        val file = outputFile
        // The fields are cleared before stopping, so even if stop throws, the recorder ends up
        // idle.
        recorder = null
        outputFile = null
        // stop throws when no valid audio was captured, for example right after start. In that
        // case the partial file is deleted and null is returned.
        val stopped = runCatching { current.stop() }.isSuccess
        runCatching { current.release() }
        if (!stopped) file?.delete()
        return file?.takeIf { stopped && it.exists() }
    }

    /** Releases the recorder and drops an unfinished recording. */
    fun release() {
        recorder?.let { runCatching { it.release() } }
        recorder = null
        outputFile?.delete()
        outputFile = null
    }
}
