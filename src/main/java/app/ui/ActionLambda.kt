package app.ui

import E.l0_2
import E.n0_2
import Rb.A_2
import V.B_2
import V.C4_2
import V.J4_2
import V.K4
import V.d2_2
import V.i0_2
import V.k0_2
import Z2.L_2
import r0.K_2
import x0.G_2

/** Composable content lambdas, one per [kind]. */
class ActionLambda(@JvmField val kind: Int) : fc.e_2<Any?, Any?, Any?> {
    /**
     * Each kind is a fixed content lambda with no captured state, so the companion object shares
     * one instance per kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = A_2.a
        when (kind) {
            0 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    B_2.a.a(null, 0.0f, 0.0f, null, (composer.k(k0_2.a) as i0_2).A, composer, 196608, 15)
                }
            }
            // Kind 1 draws nothing; it only honours the skip check, which makes it usable as an
            // empty slot.
            1 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                }
            }
            2 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // The string argument is the content description that accessibility services
                    // read out, so it must stay in the user's language and describe the action.
                    d2_2.b(
                        G5.g_2.u(),
                        "Voltar",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                }
            }
            3 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    d2_2.b(
                        a3.s_2.r(),
                        "Mês anterior",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                }
            }
            4 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    d2_2.b(
                        hc.a_2.q(),
                        "Próximo mês",
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                }
            }
            else -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // This banner uses fixed dp values rather than the Spacing theme: 16 dp
                    // horizontally and 12 dp vertically, and the same 12 dp is reused as the gap
                    // before the text.
                    val horizontalPadding = 16f
                    val spacing = 12f
                    val modifierCompanion = k0.o_2.a
                    val padded: k0.r_2 =
                        androidx.compose.foundation.layout.b_2.i(modifierCompanion, horizontalPadding, spacing)
                    val centerVertically: k0.i_2 = k0.c_2.u
                    val rowPolicy: n0_2 = l0_2.a(E.j_2.a, centerVertically, composer, 48)
                    val keyHash = composer.P
                    val localMap: Y.k0_2 = composer.m()
                    val materialized: k0.r_2 = k0.a_2.c(composer, padded)
                    val constructor: J0.i_2 = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, rowPolicy)
                    Y.b_2.y(composer, J0.j_2.e, localMap)
                    val setHash: J0.h_2 = J0.j_2.g
                    if (composer.O || composer.I() != keyHash) {
                        f0.c_2.u(keyHash, composer, keyHash, setHash)
                    }
                    Y.b_2.y(composer, J0.j_2.d, materialized)
                    // The icon is built once and cached in a static field.
                    var cloudOff: x0.f_2? = L_2.f
                    if (cloudOff == null) {
                        // The viewport is 24 by 24 units, so every path coordinate below is
                        // expressed in that unit grid.
                        val builder = x0.e_2("Outlined.CloudOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = G_2.a
                        val fill = K_2(r0.r_2.b)
                        val path = Da.b_2(1)
                        path.i(24.0f, 15.0f)
                        path.d(0.0f, -2.64f, -2.05f, -4.78f, -4.65f, -4.96f)
                        path.c(18.67f, 6.59f, 15.64f, 4.0f, 12.0f, 4.0f)
                        path.d(-1.33f, 0.0f, -2.57f, 0.36f, -3.65f, 0.97f)
                        path.h(1.49f, 1.49f)
                        path.c(10.51f, 6.17f, 11.23f, 6.0f, 12.0f, 6.0f)
                        path.d(3.04f, 0.0f, 5.5f, 2.46f, 5.5f, 5.5f)
                        path.m(0.5f)
                        path.e(19.0f)
                        path.d(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
                        path.d(0.0f, 0.99f, -0.48f, 1.85f, -1.21f, 2.4f)
                        path.h(1.41f, 1.41f)
                        path.d(1.09f, -0.92f, 1.8f, -2.27f, 1.8f, -3.81f)
                        // The path is made of three closed subpaths, one ending at each close
                        // call, and all of them are filled together with the single fill brush.
                        path.b()
                        path.i(4.41f, 3.86f)
                        path.g(3.0f, 5.27f)
                        path.h(2.77f, 2.77f)
                        path.f(-0.42f)
                        path.c(2.34f, 8.36f, 0.0f, 10.91f, 0.0f, 14.0f)
                        path.d(0.0f, 3.31f, 2.69f, 6.0f, 6.0f, 6.0f)
                        path.f(11.73f)
                        path.h(2.0f, 2.0f)
                        path.h(1.41f, -1.41f)
                        path.g(4.41f, 3.86f)
                        path.b()
                        path.i(6.0f, 18.0f)
                        path.d(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                        path.k(1.79f, -4.0f, 4.0f, -4.0f)
                        path.f(1.73f)
                        path.h(8.0f, 8.0f)
                        path.e(6.0f)
                        path.b()
                        x0.e_2.a(builder, path.a, fill)
                        cloudOff = builder.b()
                        // The cache is written without synchronization; if two builds race, both
                        // produce equivalent images and one of them simply replaces the other.
                        L_2.f = cloudOff
                    }
                    d2_2.b(
                        cloudOff,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                    // The padding puts the 12 dp gap only at the start of the text, which
                    // separates it from the icon.
                    C4_2.b(
                        "Sem internet. Você pode continuar usando seus dados salvos.",
                        androidx.compose.foundation.layout.b_2.l(modifierCompanion, spacing, 0f, 0f, 0f, 14),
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
                        (composer.k(K4.a) as J4_2).k,
                        composer,
                        54,
                        0,
                        65532
                    )
                    // Passing true closes the row node that was opened before the icon was built.
                    composer.p(true)
                }
            }
        }
        return unit
    }

    /**
     * These shared instances let callers pass a stable lambda reference, so recomposition does not
     * see a new object each time.
     */
    companion object {
        @JvmField
        val DRAG_HANDLE = ActionLambda(0)

        @JvmField
        val EMPTY = ActionLambda(1)

        @JvmField
        val BACK_ICON = ActionLambda(2)

        @JvmField
        val PREVIOUS_MONTH_ICON = ActionLambda(3)

        @JvmField
        val NEXT_MONTH_ICON = ActionLambda(4)

        @JvmField
        val OFFLINE_BANNER = ActionLambda(5)
    }
}
