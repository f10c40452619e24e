/*
 * Runs one dialog-button action, chosen by `kind`, against the given UpdateViewModel and Context.
 */
package app.download

import android.content.Context
import androidx.lifecycle.viewModelScope

/** Ações dos botões do diálogo de update; `kind` escolhe a ação. */
internal class UpdateAction(
    private val owner: UpdateViewModel,
    private val context: Context,
    private val kind: Int,
) : fc.a_2<Unit> {
    override fun invoke() {
        // Kinds 0 and 3 only call checkAndDownload. Kinds 1 and 4 first pass UpdateIdle to
        // _installState.m and then call it. Kind 2 and any other value hand a new
        // DigestLookupBlock, along with viewModelScope, to qc.E_2.z.
        when (kind) {
            0 -> owner.checkAndDownload(context)
            1 -> {
                owner._installState.m(null, UpdateIdle)
                owner.checkAndDownload(context)
            }
            2 -> qc.E_2.z(owner.viewModelScope, null, null, DigestLookupBlock(owner, context, null), 3)
            3 -> owner.checkAndDownload(context)
            4 -> {
                owner._installState.m(null, UpdateIdle)
                owner.checkAndDownload(context)
            }
            else -> qc.E_2.z(owner.viewModelScope, null, null, DigestLookupBlock(owner, context, null), 3)
        }
    }
}
