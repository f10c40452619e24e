/*
 * Emits a row of quick-action links for the widget, with kind choosing the set: kind 0 shows "+
 * Gasto" and "+ Receita", and any other kind adds "Lumi" after them. Each link's key goes through
 * InsightWidget.createDeepLinkIntent and two wrapping calls, and insightLink then draws it with p2
 * passed along unchanged. BalanceColumnContent uses kind 0 for narrow widths and kind 1 otherwise.
 */
package app.widget

import android.content.Context

internal class ActionRowContent(
    private val widget: InsightWidget,
    private val context: Context,
    private val kind: Int
) : Function3<Any, Any, Any, Unit> {
    /**
     * The first when casts p1 to the same type in both branches, and the p3 cast only checks its
     * type; a wrong argument type throws ClassCastException.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        when (kind) {
            0 -> p1 as i2.o_2
            else -> p1 as i2.o_2
        }
        p2 as Y.p_2
        p3 as Int
        when (kind) {
            0 -> {
                val intent = InsightWidget.createDeepLinkIntent(widget, context, "expense")
                val drawableResId = e2.g_2.a(intent)
                val modifier = Oc.b_2.o(b2.j_2.a, drawableResId)
                widget.insightLink("+ Gasto", modifier, true, p2, 4486, 0)
                val spacing = m2.c_2(4f)
                h4.q_2.d(i2.q_2(spacing), p2, 0)
                val intent2 = InsightWidget.createDeepLinkIntent(widget, context, "income")
                val drawableResId2 = e2.g_2.a(intent2)
                val modifier2 = Oc.b_2.o(b2.j_2.a, drawableResId2)
                widget.insightLink("+ Receita", modifier2, true, p2, 4486, 0)
            }

            else -> {
                val intent = InsightWidget.createDeepLinkIntent(widget, context, "expense")
                val drawableResId = e2.g_2.a(intent)
                val modifier = Oc.b_2.o(b2.j_2.a, drawableResId)
                widget.insightLink("+ Gasto", modifier, false, p2, 4102, 4)
                val spacing = m2.c_2(6f)
                h4.q_2.d(i2.q_2(spacing), p2, 0)
                val intent2 = InsightWidget.createDeepLinkIntent(widget, context, "income")
                val drawableResId2 = e2.g_2.a(intent2)
                val modifier2 = Oc.b_2.o(b2.j_2.a, drawableResId2)
                widget.insightLink("+ Receita", modifier2, false, p2, 4102, 4)
                val spacing2 = m2.c_2(6f)
                h4.q_2.d(i2.q_2(spacing2), p2, 0)
                val intent3 = InsightWidget.createDeepLinkIntent(widget, context, "lumi")
                val drawableResId3 = e2.g_2.a(intent3)
                val modifier3 = Oc.b_2.o(b2.j_2.a, drawableResId3)
                widget.insightLink("Lumi", modifier3, false, p2, 4102, 4)
            }
        }
    }
}
