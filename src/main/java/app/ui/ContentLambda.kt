package app.ui

import E.l0_2
import E.n0_2
import Rb.A_2
import U0.L_2
import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.d2_2
import Y.W0_2
import Y.Y_2
import Y.k0_2
import app.ui.items.ConfirmClickAction
import app.ui.items.ItemsComposables
import app.ui.items.ItemsViewModel
import app.ui.theme.LocalSpacing
import app.ui.theme.Spacing

/** Composable content lambdas, one per [kind]. */
class ContentLambda(
    @JvmField val first: Any?,
    @JvmField val value: Long,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : fc.e_2<Any?, Any?, Any?> {
    /**
     * The kind field selects which body runs: 0 draws an optional icon followed by a text label in
     * a row, and any other value draws an action button bound to the view model and the id held in
     * value.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as Y.p_2
                // The low two bits of the changed mask equal 2 when no input is known to differ,
                // so a composer that allows skipping can reuse the last output instead of
                // recomposing.
                if (((o2 as Number).toInt() and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    composer.V(-2121908136)
                    val localSpacing: W0_2 = LocalSpacing
                    val spacing = composer.k(localSpacing) as Spacing
                    composer.p(false)
                    val horizontalPadding = spacing.contentPadding
                    // Spacing is read again from the composition local inside its own group; each
                    // read comes back with the same Spacing for this position in the tree.
                    composer.V(-2121908136)
                    val spacing1 = composer.k(localSpacing) as Spacing
                    composer.p(false)
                    val verticalPadding = spacing1.itemSpacing
                    val modifierCompanion = k0.o_2.a
                    val padded: k0.r_2 =
                        androidx.compose.foundation.layout.b_2.i(modifierCompanion, horizontalPadding, verticalPadding)
                    val centerVertically: k0.i_2 = k0.c_2.u
                    val start: E.b_2 = E.j_2.a
                    composer.V(-2121908136)
                    val spacing2 = composer.k(localSpacing) as Spacing
                    composer.p(false)
                    val arrangement: E.g_2 = E.j_2.g(spacing2.itemSpacing)
                    val icon = first as x0.f_2?
                    val text = second as String
                    val rowPolicy: n0_2 = l0_2.a(arrangement, centerVertically, composer, 48)
                    // The compound key hash is captured before the row node opens so it can be
                    // compared with the value stored in the slot table after the node is created.
                    val keyHash = composer.P
                    val localMap: k0_2 = composer.m()
                    val materialized: k0.r_2 = k0.a_2.c(composer, padded)
                    val constructor: J0.i_2 = J0.j_2.b
                    composer.Z()
                    // On first insertion a new layout node has to be created through the
                    // constructor; on recomposition the existing node is reused instead.
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.j0()
                    }
                    Y.b_2.y(composer, J0.j_2.f, rowPolicy)
                    Y.b_2.y(composer, J0.j_2.e, localMap)
                    val setHash: J0.h_2 = J0.j_2.g
                    // The key hash is written again only when the node is new or the stored value
                    // no longer matches, which avoids a redundant write on every recomposition.
                    if (composer.O || composer.I() != keyHash) {
                        f0.c_2.u(keyHash, composer, keyHash, setHash)
                    }
                    Y.b_2.y(composer, J0.j_2.d, materialized)
                    // Both branches open and close a group with different keys, so the slot table
                    // stays balanced whether or not an icon is present.
                    if (icon != null) {
                        composer.V(-1979647621)
                        d2_2.b(
                            icon,
                            null,
                            androidx.compose.foundation.layout.c_2.k(modifierCompanion, 14f),
                            value,
                            composer,
                            432,
                            0
                        )
                        composer.p(false)
                    } else {
                        composer.V(-1979434651)
                        composer.p(false)
                    }
                    val textStyle: L_2 = (composer.k(K4.a) as J4_2).n
                    C4_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        Y0.u_2.f,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        textStyle,
                        composer,
                        196608,
                        0,
                        65502
                    )
                    // Passing true closes the node group that was opened for the row.
                    composer.p(true)
                }
                return A_2.a
            }
            else -> {
                val composer = o1 as Y.p_2
                val changed = (o2 as Number).toInt()
                val viewModel = first as ItemsViewModel
                if ((changed and 3) == 2 && composer.y()) {
                    composer.O()
                } else {
                    composer.V(2089021545)
                    val viewModelChanged = composer.i(viewModel)
                    val id = value
                    // The click action has to be rebuilt whenever either the view model or the id
                    // changes; otherwise the cached action would keep acting on a stale item.
                    val invalid = viewModelChanged or composer.f(id)
                    @Suppress("UNCHECKED_CAST")
                    val state = second as Y_2<Boolean>
                    var action = composer.I()
                    // The empty sentinel means nothing is cached yet in this slot, as happens on
                    // first composition.
                    if (invalid || action == Y.k.a) {
                        action = ConfirmClickAction(viewModel, id, state)
                        composer.g0(action)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClick = action as fc.a_2<A_2>
                    composer.p(false)
                    B3_2.j(
                        onClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ItemsComposables.actionButtonContent,
                        composer,
                        805306368,
                        510
                    )
                }
                return A_2.a
            }
        }
    }
}
