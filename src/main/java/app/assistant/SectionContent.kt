/*
 * Draws one of five Compose pieces, picked by kind, from a single untyped state value. The pieces
 * are a chat bubble with an optional image, a backup restore summary, a disconnect label for a
 * provider connection, a button that cancels a bank connection, and rich text for an insight.
 * invoke takes the composer and the changed flags, casts state to the type its kind expects, and
 * returns Unit. ScreenContent2 kind 2 builds kind 3, passing its BankViewModel as state.
 */
package app.assistant

import V.B3_2
import V.C4_2
import V.J4_2
import V.K4
import V.i0_2
import Y.W0_2
import Y.k0_2
import android.net.Uri
import app.backup.BackupSummary
import app.bank.BankSingletons
import app.bank.BankViewModel
import app.finance2.ChatMessage
import app.insights.Insight
import app.provider.model.ProviderConnection
import app.richtext.RichText

/**
 * Takes state before kind, the reverse of ScreenContent2's primary constructor.
 */
class SectionContent(
    val state: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * As in ScreenContent2, when changed and 3 equals 2 and comp.y() is true, only comp.O() runs.
     * Each comp.Z() is matched by comp.p(true), and each comp.V(...) by comp.p(false).
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (kind) {
            // Chat bubble: optional image above the message text
            0 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    // The message style is typography style k, passed through U0.L_2.a with
                    // i3.f_2.y(20) as one of its arguments.
                    val textStyle = U0.L_2.a(
                        (comp.k(K4.a) as J4_2).k, 0L, 0L, null, null, 0L, i3.f_2.y(20), null, 16646143,
                    )
                    // gap is used twice: as the column's padding and as the second padding value
                    // of the text box.
                    val gap = 6f
                    val baseModifier = k0.o_2.a
                    val padded = androidx.compose.foundation.layout.b_2.h(baseModifier, gap)
                    val message = state as ChatMessage
                    val columnPolicy = E.t_2.a(E.j_2.c, k0.c_2.w, comp, 0)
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
                    val setMeasurePolicy = J0.j_2.f
                    Y.b_2.y(comp, setMeasurePolicy, columnPolicy)
                    val setLocals = J0.j_2.e
                    Y.b_2.y(comp, setLocals, locals)
                    val setKeyHash = J0.j_2.g
                    if (comp.O || comp.I() != keyHash) {
                        f0.c_2.u(keyHash, comp, keyHash, setKeyHash)
                    }
                    val setModifier = J0.j_2.d
                    Y.b_2.y(comp, setModifier, materialized)
                    // The comp.V/comp.p(false) pair wraps the null check, so it runs whether or
                    // not imageUri is set. A non-null imageUri is parsed with Uri.parse and shown
                    // by UriImage.
                    val imageUri = message.imageUri
                    comp.V(705509362)
                    if (imageUri != null) {
                        val uri = Uri.parse(imageUri)
                        UriImage(
                            uri,
                            h4.u_2.h(
                                androidx.compose.foundation.layout.c_2.e(
                                    androidx.compose.foundation.layout.c_2.a, 0.0f, 220f, 1,
                                ),
                                L.e_2.a(14),
                            ),
                            H0.i_2.a, comp, 384,
                        )
                    }
                    comp.p(false)
                    // A second node is opened inside the column, after the optional image. It has
                    // its own policy, locals and key hash, but reuses the column's factory and
                    // setters.
                    val boxModifier = androidx.compose.foundation.layout.b_2.i(baseModifier, 8f, gap)
                    val boxPolicy = E.n_2.d(k0.c_2.a, false)
                    val boxKeyHash = comp.P
                    val boxLocals: k0_2 = comp.m()
                    val boxMaterialized = k0.a_2.c(comp, boxModifier)
                    comp.Z()
                    if (comp.O) {
                        comp.l(factory)
                    } else {
                        comp.j0()
                    }
                    Y.b_2.y(comp, setMeasurePolicy, boxPolicy)
                    Y.b_2.y(comp, setLocals, boxLocals)
                    if (comp.O || comp.I() != boxKeyHash) {
                        f0.c_2.u(boxKeyHash, comp, boxKeyHash, setKeyHash)
                    }
                    Y.b_2.y(comp, setModifier, boxMaterialized)
                    // Messages from the user show message.text as plain text. Others go through
                    // FormattedText with color q of the V.k0_2.a local. Each choice sits in its
                    // own keyed comp.V group.
                    if (message.fromUser) {
                        comp.V(1512761600)
                        C4_2.b(
                            message.text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, comp, 0, 0,
                            65534,
                        )
                        comp.p(false)
                    } else {
                        comp.V(1512856956)
                        FormattedText(message.text, (comp.k(V.k0_2.a) as i0_2).q, textStyle, comp, 0)
                        comp.p(false)
                    }
                    // The first comp.p(true) closes the inner box and the second closes the
                    // column.
                    comp.p(true)
                    comp.p(true)
                }
            }
            // Summary of a backup about to be restored
            1 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    // Column with a gap of 4, whose lines come from the BackupSummary in state.
                    val arrangement = E.j_2.g(4)
                    val summary = state as BackupSummary
                    val columnPolicy = E.t_2.a(arrangement, k0.c_2.w, comp, 6)
                    val keyHash = comp.P
                    val locals: k0_2 = comp.m()
                    val materialized = k0.a_2.c(comp, k0.o_2.a)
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
                    // The header joins exportedAt, formatted by nc.m_2.z0(10, ...), with
                    // appVersion. The header and the closing warning both use typography style l.
                    val header = "De ${nc.m_2.z0(10, summary.exportedAt)} \u00b7 Contavo ${summary.appVersion}"
                    val typographyLocal: W0_2 = K4.a
                    C4_2.b(
                        header, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        (comp.k(typographyLocal) as J4_2).l, comp, 0, 0, 65534,
                    )
                    // Three count lines in the default style. They cover accounts, transactions
                    // and categories; then debts with installments and goals; then cards and
                    // planned expenses.
                    C4_2.b(
                        "${summary.accountCount} contas \u00b7 ${summary.transactionCount} transa\u00e7\u00f5es \u00b7 ${summary.categoryCount} categorias",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, comp, 0, 0, 131070,
                    )
                    C4_2.b(
                        "${summary.debtCount} d\u00edvidas (${summary.installmentCount} parcelas) \u00b7 ${summary.goalCount} metas",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, comp, 0, 0, 131070,
                    )
                    C4_2.b(
                        "${summary.cardCount} cart\u00f5es \u00b7 ${summary.plannedExpenseCount} despesas planejadas",
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, comp, 0, 0, 131070,
                    )
                    val smallStyle = (comp.k(typographyLocal) as J4_2).l
                    // Warns that restoring replaces all current data and that a copy of the
                    // current state is saved first. It uses color w of the V.k0_2.a local.
                    C4_2.b(
                        "Isso SUBSTITUI todos os dados atuais. Um backup de seguran\u00e7a do estado atual \u00e9 guardado antes.",
                        null, (comp.k(V.k0_2.a) as i0_2).w, 0L, null, 0L, null, 0L, 0, false, 0, 0, smallStyle, comp,
                        6, 0, 65530,
                    )
                    comp.p(true)
                }
            }
            // Shows a label prefixed to the ProviderConnection's name. Only the skip check touches
            // the composer.
            2 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    C4_2.b(
                        "Desconectar " + (state as ProviderConnection).name, null, 0L, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, null, comp, 0, 0, 131070,
                    )
                }
            }
            // Button that cancels a pending bank connection
            3 -> {
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    val viewModel = state as BankViewModel
                    comp.V(-1882119145)
                    val viewModelChanged = comp.i(viewModel)
                    var onClick = comp.I()
                    // A bound reference to cancelConnectBank is stored through comp.g0 when
                    // comp.i(viewModel) is true or comp.I() yields Y.k.a. Otherwise the value from
                    // comp.I() is the click callback.
                    if (viewModelChanged || onClick === Y.k.a) {
                        val reference = viewModel::cancelConnectBank
                        comp.g0(reference)
                        onClick = reference
                    }
                    comp.p(false)
                    // The label comes from BankSingletons.cancelLabel.
                    B3_2.f(onClick as Function0<*>, null, false, null, BankSingletons.cancelLabel, comp, 196608, 30)
                }
            }
            else -> {
                // Any kind other than 0 to 3 casts state to Insight and renders its text with
                // RichText in typography style n.
                val comp = composer as Y.p_2
                if ((changed as Number).toInt() and 3 == 2 && comp.y()) {
                    comp.O()
                } else {
                    RichText((state as Insight).text, null, (comp.k(K4.a) as J4_2).n, null, false, comp, 0, 26)
                }
            }
        }
        return Unit
    }
}
