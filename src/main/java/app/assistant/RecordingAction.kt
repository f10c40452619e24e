/*
 * A single click handler that runs one of six actions selected by index. The actions are: stop or
 * start an audio recording and send the result, start sign-in, start e-mail sign-in, load an entry
 * into editing states, save an edited entry, or create a new item. The constructors fix the index
 * at 0 or 1, or take it explicitly, and store the per-action objects in owner, source, target,
 * state and extra. Each branch casts these back to the types it needs. Branches that launch work
 * build a task object and pass it to qc.E_2.z together with a scope.
 */
package app.assistant

import Y.Y_2
import Y.e0_2

import android.content.Context
import android.media.MediaRecorder

import androidx.lifecycle.W_2

import auth.AuthService
import auth.EmailSignInTask
import auth.SignInTask
import creation.CreateTask
import creation.CreationViewModel
import editor.EditorViewModel
import editor.SaveTask
import model.Entry

import java.io.File

class RecordingAction : fc.a_2 {
    /**
     * The first constructor fixes 0, the third fixes 1, and the general constructor passes its
     * argument through. Indices 2 to 4 therefore come only from the general constructor, and any
     * other value reaches the last branch.
     */
    @JvmField val index: Int
    @JvmField val owner: Any?
    @JvmField val source: Any?
    @JvmField val target: Any?
    @JvmField val state: Y_2
    @JvmField val extra: Any?

    constructor(recorder: AudioRecorder, context: Context, launcher: e.h_2, state: Y_2, sender: MessageSender) {
        index = 0
        owner = recorder
        source = context
        target = launcher
        this.state = state
        extra = sender
    }

    /**
     * Parameter order is owner, state, source, target, extra, which differs from the field order.
     * Callers must match the casts in invoke; for example, branch 4 needs an EditorViewModel as
     * owner and an Entry? in state.
     */
    constructor(owner: Any?, state: Y_2, source: Any?, target: Y_2, extra: Y_2, index: Int) {
        this.index = index
        this.owner = owner
        this.state = state
        this.source = source
        this.target = target
        this.extra = extra
    }

    constructor(scope: qc.C_2, context: Context, state: Y_2, target: Y_2, service: AuthService) {
        index = 1
        owner = scope
        source = context
        this.state = state
        this.target = target
        extra = service
    }

    override fun invoke(): Any? {
        val done = Rb.A_2.a
        when (index) {
            0 -> {
                val recorder = owner as AudioRecorder
                val context = source as Context
                val launcher = target as e.h_2
                val sender = extra as MessageSender
                val pattern = AssistantPatterns.regex
                // In branch 0, state is the recording flag: true means this call stops and sends
                // the recording, false means it starts one or asks for permission.
                if (state.value as Boolean) {
                    // The flag is cleared before stopping, so it reads false even if stop()
                    // throws.
                    state.value = false
                    val mediaRecorder: MediaRecorder? = recorder.recorder
                    var file: File?
                    if (mediaRecorder != null) {
                        // The recorder and its output file are detached from AudioRecorder before
                        // stop(), so neither stays attached for the next call whichever path
                        // follows.
                        recorder.recorder = null
                        file = recorder.outputFile
                        recorder.outputFile = null
                        // A file of 1200 bytes or less is dropped from sending just like a missing
                        // one: 1200 bytes is dropped, 1201 is kept.
                        try {
                            mediaRecorder.stop()
                            mediaRecorder.release()
                            // Missing or near-empty recordings are discarded
                            if (file == null || !file.exists() || file.length() <= 1200L) {
                                file = null
                            }
                        } catch (error: Exception) {
                            // If stop() throws, release() is still attempted, and its own failure
                            // goes to i3.f_2.m instead of propagating. The partial file is then
                            // deleted and nothing is sent.
                            try {
                                mediaRecorder.release()
                            } catch (releaseError: Throwable) {
                                i3.f_2.m(releaseError)
                            }
                            file?.delete()
                            file = null
                        }
                    } else {
                        file = null
                    }
                    // Only a file that survived both checks reaches sender.send.
                    if (file != null) {
                        sender.send("", file)
                    }
                } else if (o1.a_2.checkSelfPermission(context, "android.permission.RECORD_AUDIO") == 0) {
                    state.value = recorder.start()
                } else {
                    // Without the permission, the permission name is passed to launcher.b0 and the
                    // flag stays false.
                    launcher.b0("android.permission.RECORD_AUDIO")
                }
            }
            1 -> {
                val scope = owner as qc.C_2
                val context = source as Context
                val otherState = target as Y_2
                val service = extra as AuthService
                // SignInTask receives the context, state, target and service, and is launched in
                // the stored scope.
                qc.E_2.z(scope, null, null, SignInTask(context, state, otherState, service, null), 3)
            }
            2 -> {
                val scope = owner as qc.C_2
                val service = source as AuthService
                val firstState = target as Y_2
                val secondState = extra as Y_2
                // Here state holds the typed text. The task starts only when nc.m_2.a0 accepts it
                // together with '@'; otherwise the click does nothing.
                if (nc.m_2.a0(state.value as String, '@')) {
                    qc.E_2.z(scope, null, null, EmailSignInTask(service, firstState, state, secondState, null), 3)
                }
            }
            3 -> {
                val entry = owner as Entry
                val nameState = source as Y_2
                val flagState = target as Y_2
                val dialogState = extra as Y_2
                // The entry and its name and flag are written into their states before a.a_2.d
                // receives dialogState, so those values are already set by that call.
                state.value = entry
                nameState.value = entry.name
                flagState.value = entry.flag
                a.a_2.d(dialogState, true)
            }
            4 -> {
                val viewModel = owner as EditorViewModel
                val nameState = source as Y_2
                val flagState = target as Y_2
                val dialogState = extra as Y_2
                // state may hold null, which passes a null entry to SaveTask. Name and flag are
                // read at click time, and dialogState is set false right after the task is handed
                // to qc.E_2.z.
                val entry = state.value as Entry?
                val name = nameState.value as String
                val flag = flagState.value as Boolean
                qc.E_2.z(W_2.j(viewModel), null, null, SaveTask(name, viewModel, entry, flag, null), 3)
                dialogState.value = false
            }
            else -> {
                val viewModel = owner as CreationViewModel
                val firstState = source as e0_2
                val secondState = target as e0_2
                val thirdState = extra as e0_2
                val name = state.value as String
                // The three e0_2 values are read through h() at click time and passed with the
                // name to CreateTask, launched in the scope from W_2.j(viewModel).
                val firstValue = firstState.h()
                val secondValue = secondState.h()
                val thirdValue = thirdState.h()
                qc.E_2.z(W_2.j(viewModel), null, null, CreateTask(viewModel, name, firstValue, secondValue, thirdValue, null), 3)
            }
        }
        return done
    }
}
