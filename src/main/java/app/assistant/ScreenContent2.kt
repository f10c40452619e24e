/*
 * Draws one of nine small Compose pieces, picked by kind. It builds them from the two untyped
 * values state and content, which each branch casts in its own way. The pieces are a handler-bound
 * button, text fields, padded columns and rows, and a theme wrapper. invoke takes the composer and
 * the changed flags and always returns Unit. It throws ClassCastException when state or content
 * does not match the types its kind expects. Kind 2 nests a SectionContent of kind 3, which
 * supplies the button that kind shows.
 */
package app.assistant

import E.g0_2
import E.l0_2
import E.n0_2
import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.P3_2
import V.f2_2
import V.h0_2
import V.i0_2
import V.m3_2
import Y.T
import Y.W0_2
import Y.Y_2
import Y.k0_2
import androidx.compose.foundation.layout.FillElement
import app.auth.AuthSingletons
import app.bank.BankViewModel
import app.budget.BudgetSingletons
import app.callbacks.CallbackAction
import app.compose.actions.StateAction
import app.compose.actions.StateContent
import app.compose.actions.StateSetter
import app.entry.EntrySingletons
import app.icons.AppIcon
import app.theme.ArxElevation.levels as AppShapes
import app.theme.AppTypography
import app.theme.LocalSpacing
import app.theme.ArxSpacing as Spacing

/**
 * kind is fixed at construction and picks the branch in invoke. state and content carry whatever
 * that branch casts them to. For example, kind 5 needs a Function1 in state and that function's
 * argument in content.
 */
class ScreenContent2(
    val kind: Int,
    val state: Any?,
    val content: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes its arguments in content, state, kind order and forwards them to the primary
     * constructor. Here content is typed as Y_2, while the primary constructor accepts Any?.
     */
    constructor(content: Y_2, state: Any?, kind: Int) : this(kind, state, content)

    /**
     * Every branch first casts composer to Y.p_2 and changed to Number. When changed and 3 equals
     * 2 (changed = 6 gives 6 and 3 = 2) and comp.y() returns true, the branch calls only comp.O()
     * and emits nothing else. On every path each comp.V(...) is closed by comp.p(false) and each
     * comp.Z() by a later comp.p(true), so edits must keep these pairs balanced.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Marker that comp.I() results are compared to by identity, to decide whether a callback
        // must be built.
        val empty: T = Y.k.a
        val baseModifier = k0.o_2.a
        when (kind) {
            // Button bound to a handler and a state holder
            0 -> {
                val comp = composer as Y.p_2
                val flags = (changed as Number).toInt()
                val handler = state as AssistantHandler
                if (flags and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    comp.V(-206060781)
                    val handlerChanged = comp.i(handler)
                    val input = content as Y_2
                    var onClick = comp.I()
                    // A new CallbackAction wrapping handler and input is built only when
                    // comp.i(handler) is true or comp.I() returned the empty marker. Otherwise the
                    // value from comp.I() is used as the click callback.
                    if (handlerChanged || onClick === empty) {
                        onClick = CallbackAction(5, handler, input)
                        comp.g0(onClick)
                    }
                    comp.p(false)
                    // The button's content comes from AssistantSingletons.buttonContent. Only the
                    // click callback depends on state and content.
                    B3_2.j(
                        onClick as Function0<*>, null, false, null, null, null, AssistantSingletons.buttonContent,
                        comp, 805306368, 510,
                    )
                }
            }
            // Labelled column with a masked, full-width text field
            1 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    // Children are spaced by 8. The label is state, and the field's backing holder
                    // is content.
                    val arrangement = E.j_2.g(8)
                    val label = state as String
                    val input = content as Y_2
                    val columnPolicy = E.t_2.a(arrangement, k0.c_2.w, comp, 6)
                    // keyHash and locals are read before comp.Z(). keyHash is written through
                    // setKeyHash only when comp.O is true or comp.I() differs from it. Kinds 3, 4
                    // and 7 repeat this sequence in the same order: policy, locals, key hash,
                    // modifier.
                    val keyHash = comp.P
                    val locals: k0_2 = comp.m()
                    val materialized = k0.a_2.c(comp, baseModifier)
                    val factory = J0.j_2.b
                    comp.Z()
                    if (comp.O) {
                        comp.l(factory)
                    } else {
                        comp.j0()
                    }
                    Y.b_2.y(comp, J0.j_2.f, columnPolicy)
                    Y.b_2.y(comp, J0.j_2.e, locals)
                    val setKeyHash = J0.j_2.g
                    if (comp.O || comp.I() != keyHash) {
                        f0.c_2.u(keyHash, comp, keyHash, setKeyHash)
                    }
                    Y.b_2.y(comp, J0.j_2.d, materialized)
                    C4_2.b(
                        label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, (comp.k(K4.a) as J4_2).k, comp, 0, 0,
                        65534,
                    )
                    val value = input.value as String
                    val transformation = Z0.r_2()
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.a
                    comp.V(608086942)
                    var onValueChange = comp.I()
                    // The setter is created only when comp.I() yields the empty marker. Unlike
                    // kind 0, no change check on the holder comes first.
                    if (onValueChange === empty) {
                        onValueChange = StateSetter(14, input)
                        comp.g0(onValueChange)
                    }
                    comp.p(false)
                    // Full-width field showing input.value, with AuthSingletons.passwordLabel and
                    // the Z0.r_2() transformation. Typed text flows back into input through
                    // StateSetter(14, input).
                    m3_2.b(
                        value, onValueChange as Function1<*, *>, fill, false, false, null, AuthSingletons.passwordLabel,
                        null, null, null, false, transformation, null, null, true, 0, 0, null, null, comp, 1573296,
                        12582912, 8241080,
                    )
                    comp.p(true)
                }
            }
            // V.x_2.b receives two g0.d_2.e-wrapped lambdas. The first is a StateContent of kind 5
            // over the content holder. The second is a SectionContent of kind 3 for the
            // BankViewModel in state; note that SectionContent takes state before kind.
            2 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    V.x_2.b(
                        g0.d_2.e(-1339237734, StateContent(5, content as Y_2), comp), null,
                        g0.d_2.e(184524888, SectionContent(state as BankViewModel, 3), comp), null, 0.0f, null, null,
                        comp, 390, 250,
                    )
                }
            }
            // Text field followed by a toggle chip
            3 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    // Two separate holders: content backs the text field and state backs the
                    // chip's checked flag. input.value must be a String and selected.value a
                    // Boolean, or the casts throw.
                    val input = content as Y_2
                    val selected = state as Y_2
                    val columnPolicy = E.t_2.a(E.j_2.c, k0.c_2.w, comp, 0)
                    val keyHash = comp.P
                    val locals: k0_2 = comp.m()
                    val materialized = k0.a_2.c(comp, baseModifier)
                    val factory = J0.j_2.b
                    comp.Z()
                    if (comp.O) {
                        comp.l(factory)
                    } else {
                        comp.j0()
                    }
                    Y.b_2.y(comp, J0.j_2.f, columnPolicy)
                    Y.b_2.y(comp, J0.j_2.e, locals)
                    val setKeyHash = J0.j_2.g
                    if (comp.O || comp.I() != keyHash) {
                        f0.c_2.u(keyHash, comp, keyHash, setKeyHash)
                    }
                    Y.b_2.y(comp, J0.j_2.d, materialized)
                    val value = input.value as String
                    comp.V(169135784)
                    var onValueChange = comp.I()
                    if (onValueChange === empty) {
                        onValueChange = StateSetter(15, input)
                        comp.g0(onValueChange)
                    }
                    comp.p(false)
                    m3_2.b(
                        value, onValueChange as Function1<*, *>, null, false, false, null, BudgetSingletons.nameLabel,
                        null, null, null, false, null, null, null, true, 0, 0, null, null, comp, 1572912, 12582912,
                        8257468,
                    )
                    val checked = selected.value as Boolean
                    comp.V(169140399)
                    var onClick = comp.I()
                    if (onClick === empty) {
                        // StateAction(20, selected) is created only when comp.I() yields the empty
                        // marker. The chip's label comes from BudgetSingletons.chipLabel.
                        onClick = StateAction(20, selected)
                        comp.g0(onClick)
                    }
                    comp.p(false)
                    h0_2.c(
                        checked, onClick as Function0<*>, BudgetSingletons.chipLabel, null, false, null, null, null,
                        null, comp, 432,
                    )
                    comp.p(true)
                }
            }
            // Padded column using the theme spacing, filled by the given content
            4 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    // state must be a g0_2 that pads the column, and content must be a
                    // three-argument function that fills it.
                    val padded = androidx.compose.foundation.layout.b_2.g(baseModifier, state as g0_2)
                    // Uses the same group key as kind 7's LocalSpacing reads. The spacing's medium
                    // value sets the gap between children.
                    comp.V(-2121908136)
                    val spacing = comp.k(LocalSpacing) as Spacing
                    comp.p(false)
                    val arrangement = E.j_2.g(spacing.medium)
                    @Suppress("UNCHECKED_CAST")
                    val body = content as Function3<Any?, Any?, Int, Any?>
                    val columnPolicy = E.t_2.a(arrangement, k0.c_2.w, comp, 0)
                    val keyHash = comp.P
                    val locals: k0_2 = comp.m()
                    val materialized = k0.a_2.c(comp, padded)
                    val factory = J0.j_2.b
                    comp.Z()
                    if (comp.O) {
                        comp.l(factory)
                    } else {
                        comp.j0()
                    }
                    Y.b_2.y(comp, J0.j_2.f, columnPolicy)
                    Y.b_2.y(comp, J0.j_2.e, locals)
                    val setKeyHash = J0.j_2.g
                    if (comp.O || comp.I() != keyHash) {
                        f0.c_2.u(keyHash, comp, keyHash, setKeyHash)
                    }
                    Y.b_2.y(comp, J0.j_2.d, materialized)
                    // The body runs after the node setup and before comp.p(true), so whatever it
                    // emits becomes the column's children.
                    body.invoke(E.w_2.a, comp, 6)
                    comp.p(true)
                }
            }
            // Formats content with the Function1 in state and shows the result as text. A result
            // that is not a String throws ClassCastException.
            5 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    @Suppress("UNCHECKED_CAST")
                    C4_2.b(
                        (state as Function1<Any?, Any?>).invoke(content) as String, null, 0L, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, null, comp, 0, 0, 131070,
                    )
                }
            }
            // The field's value is state, a String. content is passed through unchanged as the
            // change callback, so no callback is built or stored here. The label and trailing icon
            // come from EntrySingletons.
            6 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    m3_2.b(
                        state as String, content as Function1<*, *>, null, false, false, null,
                        EntrySingletons.fieldLabel, null, null, EntrySingletons.trailingIcon, false, null, null, null,
                        true, 0, 0, null, null, comp, 1572864, 12583296, 8253372,
                    )
                }
            }
            // Icon and label in a padded row
            7 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    // LocalSpacing is read twice, each time inside its own comp.V/comp.p(false)
                    // pair. Both reads use spacing.large: once for the row's padding and once for
                    // the gap between icon and label.
                    comp.V(-2121908136)
                    val spacingLocal: W0_2 = LocalSpacing
                    val spacing = comp.k(spacingLocal) as Spacing
                    comp.p(false)
                    val padded = androidx.compose.foundation.layout.b_2.h(baseModifier, spacing.large)
                    val vertical = k0.c_2.u
                    comp.V(-2121908136)
                    val rowSpacing = comp.k(spacingLocal) as Spacing
                    comp.p(false)
                    val arrangement = E.j_2.g(rowSpacing.large)
                    // state must be an x0.f_2 icon, and content the label String.
                    val icon = state as x0.f_2
                    val label = content as String
                    val rowPolicy: n0_2 = l0_2.a(arrangement, vertical, comp, 48)
                    val keyHash = comp.P
                    val locals: k0_2 = comp.m()
                    val materialized = k0.a_2.c(comp, padded)
                    val factory = J0.j_2.b
                    comp.Z()
                    if (comp.O) {
                        comp.l(factory)
                    } else {
                        comp.j0()
                    }
                    Y.b_2.y(comp, J0.j_2.f, rowPolicy)
                    Y.b_2.y(comp, J0.j_2.e, locals)
                    val setKeyHash = J0.j_2.g
                    if (comp.O || comp.I() != keyHash) {
                        f0.c_2.u(keyHash, comp, keyHash, setKeyHash)
                    }
                    Y.b_2.y(comp, J0.j_2.d, materialized)
                    AppIcon(icon, null, 0L, 0L, 0.0f, comp, 48, 60)
                    val style = (comp.k(K4.a) as J4_2).i
                    // The label uses style i of the typography local and color q of the V.k0_2.a
                    // local.
                    C4_2.b(
                        label, null, (comp.k(V.k0_2.a) as i0_2).q, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, comp,
                        0, 0, 65530,
                    )
                    comp.p(true)
                }
            }
            // Theme wrapper around the given content
            else -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    val typography: J4_2 = AppTypography
                    val shapes: P3_2 = AppShapes
                    // Hands the i0_2 from state, the AppShapes alias of ArxElevation.levels and
                    // AppTypography to f2_2.a, with content as the g0.c_2 body it wraps.
                    f2_2.a(state as i0_2, shapes, typography, content as g0.c_2, comp, 0)
                }
            }
        }
        return Unit
    }
}
