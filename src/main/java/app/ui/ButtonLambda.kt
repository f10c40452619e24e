package app.ui

import E.o0_2
import Rb.A_2
import V.C4_2
import V.P3_2
import V.Q3_2
import V.i0_2
import V.k0_2
import V.u4_2
import Y.W0_2

/** Button and snackbar content lambdas, one per [kind]. */
class ButtonLambda(@JvmField val kind: Int) : fc.f_2<Any?, Any?, Any?, Any?> {
    /**
     * Kinds 0 and 1 are the text labels for dialog buttons, and any other kind renders the
     * snackbar surface.
     */
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val textButtonScope = p1 as o0_2
                val composer = p2 as Y.p_2
                val changed = (p3 as Number).toInt()
                // For this three-argument lambda the scope parameter occupies the low bits, so
                // 0x11 masks the skip flag and the value 16 means nothing is known to have
                // changed.
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    C4_2.b(
                        "OK",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                }
                return A_2.a
            }
            1 -> {
                val textButtonScope = p1 as o0_2
                val composer = p2 as Y.p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.O()
                } else {
                    C4_2.b(
                        "Cancelar",
                        null,
                        0L,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        6,
                        0,
                        131070
                    )
                }
                return A_2.a
            }
            else -> {
                val animatedVisibilityScope = p1 as w.s_2
                val composer = p2 as Y.p_2
                (p3 as Number).toInt()
                val modifier: k0.r_2 =
                    androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.a, 16f, 8f)
                val colorSchemeLocal: W0_2 = k0_2.a
                val containerColor =
                    (composer.k(colorSchemeLocal) as i0_2).y
                val contentColor =
                    (composer.k(colorSchemeLocal) as i0_2).z
                // The container and content colours come from the colour scheme, which lets the
                // snackbar follow the current theme, light or dark.
                u4_2.a(
                    modifier,
                    (composer.k(Q3_2.a) as P3_2).d,
                    containerColor,
                    contentColor,
                    3,
                    0.0f,
                    null,
                    SnackbarContent.content,
                    composer,
                    12607494,
                    96
                )
                return A_2.a
            }
        }
    }

    companion object {
        @JvmField
        val OK_LABEL = ButtonLambda(0)

        @JvmField
        val CANCEL_LABEL = ButtonLambda(1)

        @JvmField
        val SNACKBAR = ButtonLambda(2)
    }
}
