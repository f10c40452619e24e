/*
 * Draws the widget's balance column: a "Cofrinho" label, then enabled decides between the balance
 * details with action links and an unavailable message. The enabled path shows the headline from
 * state, the balance and committed amounts (masked when hideValues is set), an optional Lumi line,
 * and an action layout picked by width. Every V call here is closed by a later p(false) on the
 * same path, and any new branch must keep that pairing.
 */
package app.widget

import android.content.Context
import app.format.BalanceFormat

internal class BalanceColumnContent(
    private val enabled: Boolean,
    private val state: WidgetContent,
    private val textStyle: h2.a_2,
    private val balanceCents: Long,
    private val hideValues: Boolean,
    private val committedCents: Long,
    private val widget: InsightWidget,
    private val context: Context
) : Function3<Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        val columnScope = p1 as i2.f_2
        val composer = p2 as Y.p_2
        val changedInt = p3 as Int
        val neutralColor = WidgetColors.neutralColors
        val textSize = g1.o_2(i3.f_2.y(12))
        val fontWeight = l2.b_2(500)
        val textStyle = l2.f_2(neutralColor, textSize, fontWeight, 120)
        g8.d_2.j("Cofrinho", null, textStyle, 0, composer, 6, 10)

        composer.V(326989548)
        if (enabled != false) {
            // The V call just above is matched here at once when enabled, and by the p(false) at
            // the end of the else branch otherwise.
            composer.p(false)
            val spacing = h4.o_2.n(4f)
            h4.q_2.d(spacing, composer, 0)
            val headline = state.headline
            val textSize = g1.o_2(i3.f_2.y(12))
            val fontWeight = l2.b_2(500)
            // this.textStyle is the constructor's color value, not the local textStyle built for
            // the label, which shadows it.
            val color = this.textStyle
            val textStyle = l2.f_2(color, textSize, fontWeight, 120)
            g8.d_2.j(headline, null, textStyle, 0, composer, 0, 10)
            val defaultState = WidgetDefaults.DEFAULT_PERIOD_STATE
            // With hideValues set, both amounts show "R$ " and six bullets instead of
            // BalanceFormat output, so neither line shows digits.
            val balanceText = if (hideValues) {
                "R$ \u2022\u2022\u2022\u2022\u2022\u2022"
            } else {
                BalanceFormat.format(balanceCents)
            }
            val balanceColor = WidgetColors.balanceColors
            val widthDp = composer.k(b2.f_2.a) as g1.h_2
            val widthFloat = g1.h_2.b(widthDp.a)
            // Font size steps at 300: a width of 280 gives 20, while 300 or more gives 24.
            val fontSize = if (widthFloat.compareTo(300.0f) < 0) {
                i3.f_2.y(20)
            } else {
                i3.f_2.y(24)
            }
            val textSize2 = g1.o_2(fontSize)
            val fontWeight2 = l2.b_2(700)
            val textStyle2 = l2.f_2(balanceColor, textSize2, fontWeight2, 120)
            g8.d_2.j(balanceText, null, textStyle2, 0, composer, 0, 10)
            val spacing2 = h4.o_2.n(2f)
            h4.q_2.d(spacing2, composer, 0)
            // The prefix stays when masked, so hideValues true yields "Comprometido R$ ••••••".
            val committedText = "Comprometido " + if (!hideValues) {
                BalanceFormat.format(committedCents)
            } else {
                "R$ \u2022\u2022\u2022\u2022\u2022\u2022"
            }
            val textSize3 = g1.o_2(i3.f_2.y(11))
            val textStyle3 = l2.f_2(neutralColor, textSize3, null, 124)
            g8.d_2.j(committedText, null, textStyle3, 0, composer, 0, 10)

            composer.V(327016576)
            // An empty lumiLine skips both the line and its 2f gap, and WidgetStateContent sets it
            // empty when the availability flag is off.
            if (state.lumiLine.length > 0) {
                val spacing3 = h4.o_2.n(2f)
                h4.q_2.d(spacing3, composer, 0)
                val lumiText = state.lumiLine
                val textSize4 = g1.o_2(i3.f_2.y(11))
                val textStyle4 = l2.f_2(neutralColor, textSize4, null, 124)
                g8.d_2.j(lumiText, null, textStyle4, 1, composer, 3072, 2)
            }
            composer.p(false)
            val spacing4 = h4.o_2.n(8f)
            h4.q_2.d(spacing4, composer, 0)

            // Narrow widgets put the Lumi action below the row; wide ones keep all actions in one row.
            val widthDp2 = composer.k(b2.f_2.a) as g1.h_2
            val widthFloat2 = g1.h_2.b(widthDp2.a)
            if (widthFloat2.compareTo(300.0f) < 0) {
                composer.V(1547894319)
                h4.n_2.e(
                    null,
                    g0.d_2.e(-767889780, ActionRowContent(widget, context, 0), composer),
                    composer, 3072, 7
                )
                val spacing5 = h4.o_2.n(4f)
                h4.q_2.d(spacing5, composer, 0)
                val intent = InsightWidget.createDeepLinkIntent(widget, context, "lumi")
                val drawableResId = e2.g_2.a(intent)
                val modifier = Oc.b_2.o(b2.j_2.a, drawableResId)
                // This standalone Lumi link takes the same true, 4486 and 0 arguments as the
                // kind-0 row links.
                widget.insightLink("Lumi", modifier, true, composer, 4486, 0)
                composer.p(false)
            } else {
                composer.V(1548441934)
                val spacedBy = m2.e_2.a
                // The wide layout passes m2.e_2.a through i2.q_2 as the first argument, where the
                // narrow one passes null.
                h4.n_2.e(
                    i2.q_2(spacedBy),
                    g0.d_2.e(983317653, ActionRowContent(widget, context, 1), composer),
                    composer, 3072, 6
                )
                composer.p(false)
            }
        } else {
            val spacing = h4.o_2.n(6f)
            h4.q_2.d(spacing, composer, 0)
            val textSize = g1.o_2(i3.f_2.y(13))
            val textStyle = l2.f_2(neutralColor, textSize, null, 124)
            // Disabled widgets get a 6f gap and this message only, with no amounts or links.
            g8.d_2.j("Widget indispon\u00edvel no momento.", null, textStyle, 0, composer, 6, 10)
            composer.p(false)
        }
    }
}
