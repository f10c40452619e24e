/*
 * Turns a `kind` number into one of several composable contents: ten text-only button labels, a
 * bank-connection card and an add button with an icon. The companion holds twelve shared
 * instances, with kinds 0 to 11. Each call to `b` casts `arg1` to a scope, `arg2` to the composer
 * and `arg3` to a `Number` of change flags. It then either emits its content or calls
 * `composer.O()` instead. Kinds 0 to 9 differ only in the label string. Kind 10 builds nested
 * layout nodes by hand, and every kind returns the same `Rb.A_2.a`.
 */
package app.compose.actions

import app.theme.LocalSpacing
import app.theme.ArxSpacing as Spacing

import E.l0_2
import E.n0_2
import E.o0_2

import U0.L_2

import V.C4_2
import V.J4_2
import V.K4
import V.d2_2
import V.i0_2

import Y.W0_2
import Y.k0_2
import Y.p_2

import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement

// Conteúdos de botões e do cartão de conexão bancária, escolhidos por kind.
// Em cada caso, quando nada mudou e a composição pode pular, o grupo é pulado.
class ButtonLambda(@JvmField val kind: Int) : fc.f_2 {
    /**
     * Several instances share a label: kinds 2, 7 and 8 all show "Excluir", and kinds 3 and 9 both
     * show "Cancelar". Kind 11 has no branch of its own and reaches the `else` branch, as any kind
     * outside 0 to 10 would.
     */
    companion object {
        @JvmField val SaveCardButton = ButtonLambda(kind = 0)
        @JvmField val DeleteCardButton = ButtonLambda(kind = 1)
        @JvmField val DeleteTextButton = ButtonLambda(kind = 2)
        @JvmField val CancelTextButton = ButtonLambda(kind = 3)
        @JvmField val SaveAccountButton = ButtonLambda(kind = 4)
        @JvmField val ReactivateButton = ButtonLambda(kind = 5)
        @JvmField val ArchiveButton = ButtonLambda(kind = 6)
        @JvmField val DeleteOutlinedButton = ButtonLambda(kind = 7)
        @JvmField val DeleteTextButtonSecond = ButtonLambda(kind = 8)
        @JvmField val CancelTextButtonSecond = ButtonLambda(kind = 9)
        @JvmField val BankConnectCard = ButtonLambda(kind = 10)
        @JvmField val AddButton = ButtonLambda(kind = 11)
    }

    /**
     * Every branch needs `arg3` to be a `Number` and `arg2` to be a `p_2`, or the cast throws.
     * `arg1` must be an `o0_2` for every kind except 10, which requires an `E.w_2`.
     */
    override fun b(arg1: Any?, arg2: Any?, arg3: Any?): Any {
        val scope: Any
        val value: Int
        when (this.kind) {
            0 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                // With `value` 16, `changedBits` is 16, so the result depends on `composer.y()`.
                // With `value` 0, 1 or 17, `changedBits` is 0, 1 or 17, so the label is emitted
                // without consulting `y()`.
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    // The label is the only argument that varies across kinds 0 to 9. The other
                    // parameters stay at null, 0 or false, followed by the same three trailing
                    // ints.
                    C4_2.b("Salvar cartão", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            1 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Excluir cartão", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            2 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Excluir", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            3 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Cancelar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            4 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Salvar conta", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            5 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Reativar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            6 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Arquivar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            7 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Excluir", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            8 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Excluir", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            9 -> {
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    C4_2.b("Cancelar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }

            10 -> {
                scope = arg1 as E.w_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    // Linha com uma coluna de peso 1 (textos), um espaçador e um ícone
                    val fillElement: FillElement = androidx.compose.foundation.layout.c_2.a
                    // The row's policy, the hash from `composer.P` and the locals from
                    // `composer.m()` are captured before `Z()`. They are written into the node
                    // only after it is created or reused.
                    val rowPolicy: n0_2 = l0_2.a(E.j_2.g, k0.c_2.u, composer, 54)
                    val rowHash = composer.P
                    val rowLocals: k0_2 = composer.m()
                    val rowModifier = k0.a_2.c(composer, fillElement)
                    val nodeFactory = J0.j_2.b
                    composer.Z()
                    // A new node is built with `nodeFactory` only when `composer.O` is true;
                    // otherwise `j0()` is called. The setters that follow run in both cases.
                    if (composer.O) composer.l(nodeFactory) else composer.j0()
                    val setPolicy = J0.j_2.f
                    Y.b_2.y(composer, setPolicy, rowPolicy)
                    val setLocals = J0.j_2.e
                    Y.b_2.y(composer, setLocals, rowLocals)
                    val setHash = J0.j_2.g
                    // The hash setter runs only while inserting or when `I()` differs from the
                    // captured hash. When neither holds, the stored hash stays as it is.
                    if (composer.O || composer.I() != rowHash) {
                        f0.c_2.u(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = J0.j_2.d
                    Y.b_2.y(composer, setModifier, rowModifier)
                    // The weight is fixed at 1, so the greater-than-zero check always passes and
                    // `F.a_2.a` is never reached here.
                    val weight: Float = 1f
                    if (!(weight > 0.0)) {
                        F.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weightElement = LayoutWeightElement(weight, true)
                    // The column repeats the row's sequence, reusing `nodeFactory` and the same
                    // policy, locals, hash and modifier setters, in the same order. Its modifier
                    // is the weight element instead of the fill element.
                    val columnPolicy = E.t_2.a(E.j_2.c, k0.c_2.w, composer, 0)
                    val columnHash = composer.P
                    val columnLocals: k0_2 = composer.m()
                    val columnModifier = k0.a_2.c(composer, weightElement)
                    composer.Z()
                    if (composer.O) composer.l(nodeFactory) else composer.j0()
                    Y.b_2.y(composer, setPolicy, columnPolicy)
                    Y.b_2.y(composer, setLocals, columnLocals)
                    if (composer.O || composer.I() != columnHash) {
                        f0.c_2.u(columnHash, composer, columnHash, setHash)
                    }
                    Y.b_2.y(composer, setModifier, columnModifier)
                    val typographyLocal: W0_2 = K4.a
                    // The title reads typography field `i` and color `q` from composition locals
                    // and adds the weight `Y0.u_2.q`. The body below uses typography field `n` and
                    // color `s`.
                    val titleStyle: L_2 = (composer.k(typographyLocal) as J4_2).i
                    val titleWeight = Y0.u_2.q
                    val colorsLocal: W0_2 = V.k0_2.a
                    C4_2.b("Conectar banco", null, (composer.k(colorsLocal) as i0_2).q, 0L, titleWeight, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196614, 0, 65498)
                    val bodyStyle: L_2 = (composer.k(typographyLocal) as J4_2).n
                    C4_2.b("Open Finance via Ordanta — puxa saldo e extrato automaticamente", null, (composer.k(colorsLocal) as i0_2).s, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 65530)
                    // This `p(true)` comes after the two texts and before the spacer and icon, so
                    // those two are emitted after the column's content.
                    composer.p(true)
                    // `V(...)` and `p(false)` bracket a single read of `LocalSpacing`. Its
                    // `medium` value becomes the gap passed as the spacer's size.
                    composer.V(-2121908136)
                    val spacing = composer.k(LocalSpacing) as Spacing
                    composer.p(false)
                    val gap = spacing.medium
                    E.c_2.d(composer, androidx.compose.foundation.layout.c_2.o(k0.o_2.a, gap))
                    // The icon comes from `B0.c_2.R()` and takes the constant 40. Because it
                    // follows the spacer, it sits after the texts.
                    Oc.b_2.e(B0.c_2.R(), null, 0L, 0L, 40, composer, 196656, 28)
                    // This second `p(true)` follows the icon, matching the `Z()` that opened the
                    // row.
                    composer.p(true)
                } else {
                    composer.O()
                }
            }

            else -> {
                // This branch serves `AddButton` (kind 11) and any unmatched kind, so `arg1` must
                // be an `o0_2` here too.
                scope = arg1 as o0_2
                value = (arg3 as Number).toInt()
                val composer = arg2 as p_2
                val changedBits = value and 17
                if (changedBits != 16 || !composer.y()) {
                    // The icon from `E5.a_2.q()` is emitted before the label, so it precedes
                    // "Adicionar".
                    val addIcon = E5.a_2.q()
                    d2_2.b(addIcon, null, null, 0L, composer, 48, 12)
                    C4_2.b("Adicionar", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                } else {
                    composer.O()
                }
            }
        }
        // The same value is returned whether content was emitted or skipped.
        return Rb.A_2.a
    }
}
