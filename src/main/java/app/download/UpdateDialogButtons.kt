/*
 * Passes the label of an update-dialog button, picked by `variant`, to C4_2.b. The companion
 * object holds one shared instance for each variant from 0 to 5.
 */
package app.download

import E.o0_2
import V.C4_2
import Y.p_2
import com.landevan.financas.R

/**
 * Conteúdo dos botões dos diálogos de update; `variant` escolhe o rótulo.
 */
internal class UpdateDialogButtons(private val variant: Int) : fc.f_2 {
    override fun b(
        `$this$select`: Any?,
        `$composer`: Any?,
        `$changed`: Any?
    ): Any? {
        `$this$select` as o0_2
        val composer = `$composer` as p_2
        val changed = (`$changed` as Number).toInt()
        // Pula a recomposição quando nada mudou.
        if ((changed and 0x11) == 16 && composer.y()) {
            composer.O()
        } else {
            // Only variant 0 reads a string resource through the composer. It passes 0 where the
            // literal labels pass 6 in the same argument position. Variants 3 and 5 produce the
            // same text.
            when (variant) {
                0 -> C4_2.b(B0.c_2.h0(R.string.update_optional_postpone, composer), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
                1 -> C4_2.b("Instalar de novo", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                2 -> C4_2.b("Permitir e continuar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                3 -> C4_2.b("Baixar no navegador", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                4 -> C4_2.b("Tentar de novo", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                else -> C4_2.b("Baixar no navegador", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            }
        }
        return Unit
    }

    /**
     * These are six preset instances. browserDownload and browserDownloadFallback show the same
     * label but are distinct objects.
     */
    companion object {
        @JvmField val postpone = UpdateDialogButtons(0)
        @JvmField val reinstall = UpdateDialogButtons(1)
        @JvmField val allowAndContinue = UpdateDialogButtons(2)
        @JvmField val browserDownload = UpdateDialogButtons(3)
        @JvmField val retry = UpdateDialogButtons(4)
        @JvmField val browserDownloadFallback = UpdateDialogButtons(5)
    }
}
