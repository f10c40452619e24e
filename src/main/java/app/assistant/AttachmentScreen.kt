/*
 * Builds the assistant's input area when invoked with a composer and an integer: a column holding
 * a row of suggestion chips, a preview row for an attached image that appears only while imageUri
 * has a value, and the message input. The MutableState fields are shared with the callbacks built
 * here. The send action, a CallbackTask of kind 0, reads description and imageUri and clears both
 * after sending. The flags passed to MessageInput are read from these same states. Each callback
 * is reused from the object composer.I() returns, unless its captured inputs are reported changed
 * or that object equals the empty sentinel.
 */
package app.assistant

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import app.common.StateAction
import app.compose.actions.StateSetter
import app.design.Dimens
import app.shared.BoundAction
import app.theme.LocalSpacing
import app.theme.ArxSpacing as Spacing

/** Composable body with the suggestion chips, the attached image preview and the message input. */
class AttachmentScreen(
    @JvmField val pickImageLauncher: ManagedActivityResultLauncher<*, *>,
    @JvmField val exportHelper: ExportHelper,
    @JvmField val repository: AssistantViewModel,
    @JvmField val context: Context,
    @JvmField val exportLauncher: ManagedActivityResultLauncher<*, *>,
    @JvmField val imageUri: MutableState<Uri?>,
    @JvmField val description: MutableState<String>,
    @JvmField val uiState: MutableState<AssistantUiState>,
    @JvmField val isExporting: MutableState<Boolean>
) : (Any?, Any?) -> Any? {

    /**
     * The first argument is cast to Y.p_2 and used as composer throughout. The second is read as a
     * Number, and only its two low bits are tested. When those bits equal 2 and composer.y()
     * returns true, nothing is laid out and only composer.O() runs. For example, 6 (low bits 2)
     * depends on y(), while 3 (low bits 3) always builds the body. Unit is returned either way.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        val composer = o1 as Y.p_2
        if (((o2 as Number).toInt() and 3) != 2 || !composer.y()) {
            val topInsets = E.z0_2(3, 1)
            val modifier = k0.o_2.a
            // The column modifier wraps modifier twice with k0.a_2.a. Then b_2.l sets only its
            // fourth dimension, to the medium spacing, and leaves the other three at 0.
            val columnModifier = androidx.compose.foundation.layout.b_2.l(
                k0.a_2.a(k0.a_2.a(modifier, topInsets), E.z0_2(3, 0)), 0.0f, 0.0f,
                0.0f, Dimens.spacing(composer).medium, 7
            )
            val columnPolicy = E.t_2.a(E.j_2.c, k0.c_2.w, composer, 0)
            val columnHash = composer.P
            val columnLocals = composer.m()
            val columnMaterialized = k0.a_2.c(composer, columnModifier)
            // constructor and the four setters read below are reused by the chips block. The
            // preview block reads the same J0.j_2 fields directly, so all three layout blocks
            // share one constructor and one set of setters.
            val constructor = J0.j_2.b
            // Each layout block follows the same order: the policy, hash, locals and materialized
            // modifier are read first, then Z(), the O branch, the four Y.b_2.y calls, the hash
            // check, and finally a closing composer.p(true). The column opened by this Z() closes
            // at the last p(true) before the else branch.
            composer.Z()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = J0.j_2.f
            Y.b_2.y(composer, setMeasurePolicy, columnPolicy)
            val setLocals = J0.j_2.e
            Y.b_2.y(composer, setLocals, columnLocals)
            val setHash = J0.j_2.g
            // f0.c_2.u runs only when composer.O is set or composer.I() no longer equals the hash
            // that was read before Z().
            if (composer.O || composer.I() != columnHash) {
                f0.c_2.u(columnHash, composer, columnHash, setHash)
            }
            val setModifier = J0.j_2.d
            Y.b_2.y(composer, setModifier, columnMaterialized)

            // Horizontally scrolling row of suggestion chips
            val chipsModifier = androidx.compose.foundation.layout.b_2.i(
                h4.q_2.o(androidx.compose.foundation.layout.c_2.a, h4.q_2.n(composer), false),
                Dimens.spacing(composer).horizontal, Dimens.spacing(composer).small
            )
            // The chip policy receives the small spacing through E.j_2.g, the same small value
            // that chipsModifier uses.
            val chipsPolicy = E.l0_2.a(E.j_2.g(Dimens.spacing(composer).small), k0.c_2.t, composer, 0)
            val chipsHash = composer.P
            val chipsLocals = composer.m()
            val chipsMaterialized = k0.a_2.c(composer, chipsModifier)
            composer.Z()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.j0()
            }
            Y.b_2.y(composer, setMeasurePolicy, chipsPolicy)
            Y.b_2.y(composer, setLocals, chipsLocals)
            if (composer.O || composer.I() != chipsHash) {
                f0.c_2.u(chipsHash, composer, chipsHash, setHash)
            }
            Y.b_2.y(composer, setModifier, chipsMaterialized)
            // This V call is matched by the p(false) after the loop, and the row's Z() is matched
            // by the p(true) after that.
            composer.V(-2144811875)
            // empty is the sentinel that every callback slot below is compared with. A value equal
            // to it means no object exists yet, so one must be built.
            val empty = Y.k.a
            val viewModel = repository
            // One chip is emitted for each entry in Suggestions.items, each inside its own
            // V(1180023607)/p(false) pair.
            for (suggestion in Suggestions.items) {
                composer.V(1180023607)
                // Unlike ||, or evaluates both composer.i and composer.g on every pass. A new
                // BoundAction is built when either reports true or when the value read back equals
                // empty. Otherwise the object read from composer.I() is passed to the chip
                // unchanged.
                val changed = composer.i(viewModel) or composer.g(suggestion)
                var onClick = composer.I()
                if (changed || onClick == empty) {
                    onClick = BoundAction(4, viewModel, suggestion)
                    composer.g0(onClick)
                }
                composer.p(false)
                // The chip's click handler is the BoundAction chosen above, and its label is
                // LabelContent built for the same suggestion.
                V.h0_2.e(
                    onClick as Function0<*>, g0.d_2.e(453364120, LabelContent(suggestion, 0), composer), null, false,
                    null, V.p4_2.a(composer), null, null, composer, 48
                )
            }
            composer.p(false)
            composer.p(true)

            // Preview of the attached image with a button to remove it
            val imageUriState = imageUri
            // uri is read once here and decides whether the whole preview block is emitted. The
            // V(-1405434774) before the check is matched by the p(false) after it, so that pair
            // runs whether or not an image is attached.
            val uri = imageUriState.value
            composer.V(-1405434774)
            if (uri != null) {
                composer.V(-2121908136)
                // LocalSpacing is read three times in this block, each inside its own
                // V(-2121908136)/p(false) pair. The three reads supply the horizontal padding, the
                // bottom spacing and the gap before the label.
                val spacing = composer.k(LocalSpacing) as Spacing
                composer.p(false)
                val paddedModifier = androidx.compose.foundation.layout.b_2.j(modifier, spacing.horizontal, 0.0f, 2)
                composer.V(-2121908136)
                val bottomSpacing = composer.k(LocalSpacing) as Spacing
                composer.p(false)
                val previewModifier = androidx.compose.foundation.layout.b_2.l(
                    paddedModifier, 0.0f, 0.0f, 0.0f, bottomSpacing.small, 7
                )
                val previewPolicy = E.l0_2.a(E.j_2.a, k0.c_2.u, composer, 48)
                val previewHash = composer.P
                val previewLocals = composer.m()
                val previewMaterialized = k0.a_2.c(composer, previewModifier)
                val previewConstructor = J0.j_2.b
                composer.Z()
                if (composer.O) {
                    composer.l(previewConstructor)
                } else {
                    composer.j0()
                }
                Y.b_2.y(composer, J0.j_2.f, previewPolicy)
                Y.b_2.y(composer, J0.j_2.e, previewLocals)
                val setPreviewHash = J0.j_2.g
                if (composer.O || composer.I() != previewHash) {
                    f0.c_2.u(previewHash, composer, previewHash, setPreviewHash)
                }
                Y.b_2.y(composer, J0.j_2.d, previewMaterialized)
                AssistantComponents.AttachmentPreview(
                    uri, h4.u_2.h(androidx.compose.foundation.layout.c_2.k(modifier, 40), L.e_2.a(10)),
                    H0.i_2.a, composer, 384
                )
                composer.V(-2121908136)
                val gapSpacing = composer.k(LocalSpacing) as Spacing
                composer.p(false)
                E.c_2.d(composer, androidx.compose.foundation.layout.c_2.o(modifier, gapSpacing.small))
                val textStyle = (composer.k(V.K4.a) as V.J4_2).n
                val textColor = (composer.k(V.k0_2.a) as V.i0_2).s
                if (!(1.0f > 0.0)) {
                    F.a_2.a("invalid weight; must be greater than zero")
                }
                // LayoutWeightElement with weight 1.0 and fill true makes the label take the width
                // left after the preview and the gap, so the remove button follows it.
                V.C4_2.b(
                    "Imagem anexada", LayoutWeightElement(1.0f, true), textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    textStyle, composer, 6, 0, 65528
                )
                composer.V(1180062700)
                // The remove action is built only when the slot equals empty, with no change
                // check. It therefore keeps the imageUriState that was captured the first time.
                var onRemove = composer.I()
                if (onRemove == empty) {
                    onRemove = StateAction(8, imageUriState)
                    composer.g0(onRemove)
                }
                composer.p(false)
                // The remove button receives that action together with AttachmentIcons.removeIcon.
                V.B3_2.f(onRemove as Function0<*>, null, false, null, AttachmentIcons.removeIcon, composer, 196614, 30)
                composer.p(true)
            }
            composer.p(false)

            // Message input with its callbacks
            val descriptionState = description
            // text is read at this point for MessageInput. Like the remove action, onTextChange is
            // built only when its slot equals empty.
            val text = descriptionState.value
            composer.V(-1405396407)
            var onTextChange = composer.I()
            if (onTextChange == empty) {
                onTextChange = StateSetter(9, descriptionState)
                composer.g0(onTextChange)
            }
            composer.p(false)
            // The flags for MessageInput come from the current state: isLoading from uiState and
            // exporting from isExporting. hasImage is true exactly when imageUriState holds a Uri.
            val isLoading = uiState.value.isLoading
            val isExportingState = isExporting
            val exporting = isExportingState.value
            val hasImage = imageUriState.value != null
            composer.V(-1405390339)
            val launcher = pickImageLauncher
            val launcherChanged = composer.i(launcher)
            var onPickImage = composer.I()
            // onPickImage is rebuilt whenever pickImageLauncher is reported changed, so the action
            // always wraps the current launcher.
            if (launcherChanged || onPickImage == empty) {
                onPickImage = LauncherAction(launcher, 0)
                composer.g0(onPickImage)
            }
            composer.p(false)
            composer.V(-1405382734)
            val helper = exportHelper
            val screenContext = context
            val launcherForExport = exportLauncher
            // Because of or, all four composer.i checks run on every pass. A change in any of the
            // helper, view model, context or export launcher builds a new ExportAction, which also
            // captures isExportingState.
            val exportChanged = composer.i(helper) or composer.i(viewModel) or composer.i(screenContext) or
                composer.i(launcherForExport)
            var onExport = composer.I()
            if (exportChanged || onExport == empty) {
                val action = ExportAction(helper, screenContext, launcherForExport, isExportingState, viewModel)
                composer.g0(action)
                onExport = action
            }
            composer.p(false)
            composer.V(-1405361908)
            val viewModelChanged = composer.i(viewModel)
            var onSend = composer.I()
            if (viewModelChanged || onSend == empty) {
                // The cast to Any keeps the secondary constructor from applying. The primary
                // constructor therefore stores descriptionState as second and the image state as
                // third, which is the order kind 0 reads them in. Through the secondary
                // constructor the two states would be swapped.
                onSend = CallbackTask(viewModel, descriptionState, imageUriState as Any, 0)
                composer.g0(onSend)
            }
            composer.p(false)
            AssistantComponents.MessageInput(
                text, onTextChange as Function1<*, *>, isLoading, exporting, hasImage, onPickImage as Function0<*>,
                onExport as Function0<*>, onSend as Function0<*>, composer, 48
            )
            composer.p(true)
        } else {
            composer.O()
        }
        return Unit
    }
}
