package app.ui

import Rb.A_2
import U0.L_2
import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.i0_2
import Y.W0_2
import Y.k0_2
import androidx.compose.foundation.layout.FillElement
import app.ui.common.ActionComposables
import app.ui.dialog.TextContent
import app.ui.form.FormComposables
import app.ui.maintenance.MaintenanceComposables

/** Maintenance notice and dialog content lambdas, one per [kind]. */
class MaintenanceLambda : fc.e_2<Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val onRetry: fc.a_2<A_2>

    @JvmField
    val message: String

    /**
     * This constructor always sets kind 1, the retry confirm button.
     */
    constructor(onRetry: fc.a_2<A_2>, message: String) {
        kind = 1
        this.onRetry = onRetry
        this.message = message
    }

    constructor(message: String, onRetry: fc.a_2<A_2>, kind: Int) {
        this.kind = kind
        this.message = message
        this.onRetry = onRetry
    }

    /**
     * Kind 0 is an alert dialog, kind 1 is its confirm button, and any other kind is the
     * full-screen maintenance notice.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    V.x_2.b(
                        g0.d_2.e(987674955, TextContent(message, 3), composer),
                        null,
                        g0.d_2.e(-942826871, ActionComposables(7, onRetry), composer),
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        390,
                        250
                    )
                }
            }
            1 -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    // The button is disabled while the message is blank, so retry cannot be
                    // triggered without a message.
                    val enabled = !nc.m_2.i0(message)
                    val content: g0.c_2 = FormComposables.confirmButtonContent
                    B3_2.j(
                        onRetry,
                        null,
                        enabled,
                        null,
                        null,
                        null,
                        content,
                        composer,
                        805306368,
                        506
                    )
                }
            }
            else -> {
                val composer = p1 as Y.p_2
                if (((p2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.b
                    val sectionSpacing = 28f
                    val padded: k0.r_2 =
                        androidx.compose.foundation.layout.b_2.i(fillMaxSize, sectionSpacing, 40f)
                    // The column is centred on both axes and padded 28 dp horizontally and 40 dp
                    // vertically.
                    val columnPolicy: E.v_2 = E.t_2.a(E.j_2.e, k0.c_2.x, composer, 54)
                    val keyHash = composer.P
                    val localMap: k0_2 = composer.m()
                    val materialized: k0.r_2 = k0.a_2.c(composer, padded)
                    val constructor: J0.i_2 = J0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, columnPolicy)
                    Y.b_2.y(composer, J0.j_2.e, localMap)
                    val setHash: J0.h_2 = J0.j_2.g
                    if (composer.O || composer.I() != keyHash) {
                        f0.c_2.u(keyHash, composer, keyHash, setHash)
                    }
                    Y.b_2.y(composer, J0.j_2.d, materialized)
                    val typographyLocal: W0_2 = K4.a
                    val titleStyle: L_2 = (composer.k(typographyLocal) as J4_2).f
                    val colorSchemeLocal: W0_2 = V.k0_2.a
                    C4_2.b(
                        "Quillo est\u00e1 em manuten\u00e7\u00e3o",
                        null,
                        (composer.k(colorSchemeLocal) as i0_2).o,
                        0L,
                        null,
                        0L,
                        f1.k(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        6,
                        0,
                        65018
                    )
                    val currentMessage = message
                    // A blank message, including one made only of whitespace, falls back to the
                    // default notice text.
                    val text =
                        if (nc.m_2.i0(currentMessage)) "Estamos ajustando algumas coisas. Voltamos em breve." else currentMessage
                    val bodyStyle: L_2 = (composer.k(typographyLocal) as J4_2).j
                    val bodyColor = (composer.k(colorSchemeLocal) as i0_2).s
                    val modifierCompanion = k0.o_2.a
                    C4_2.b(
                        text,
                        androidx.compose.foundation.layout.c_2.p(
                            androidx.compose.foundation.layout.b_2.l(modifierCompanion, 0.0f, 12f, 0.0f, 0.0f, 13),
                            420f
                        ),
                        bodyColor,
                        0L,
                        null,
                        0L,
                        f1.k(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyStyle,
                        composer,
                        48,
                        0,
                        65016
                    )
                    // The 28 dp top padding reuses the horizontal padding value as the gap above
                    // the button.
                    val buttonModifier: k0.r_2 =
                        androidx.compose.foundation.layout.b_2.l(modifierCompanion, 0.0f, sectionSpacing, 0.0f, 0.0f, 13)
                    val buttonContent: g0.c_2 = MaintenanceComposables.retryButtonContent
                    B3_2.b(
                        onRetry,
                        buttonModifier,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        buttonContent,
                        composer,
                        805306416,
                        508
                    )
                    // Passing true closes the column node that was opened above.
                    composer.p(true)
                }
            }
        }
        return A_2.a
    }
}
