/*
 * Reads five flows, each with a default, and turns the budget summary, the availability flag and
 * the optional alert into a WidgetContent. It then hands that content to widget.renderContent
 * together with the show-balance and attention flags and the available and committed amounts.
 */
package app.widget

import android.content.Context
import app.budget.Budget

internal class WidgetStateContent(
    private val showBalanceFlow: tc.i_2<Boolean>,
    private val showBalanceDefault: Boolean,
    private val availableFlow: tc.i_2<Boolean>,
    private val availableDefault: Boolean,
    private val attentionFlow: tc.i_2<Boolean>,
    private val attentionDefault: Boolean,
    private val summaryFlow: tc.i_2<Budget>,
    private val summaryDefault: Budget,
    private val alertFlow: tc.i_2<WidgetInsight?>,
    private val alertDefault: WidgetInsight?,
    private val widget: InsightWidget,
    private val context: Context
) : Function2<Y.p_2, Int, Unit> {
    override fun invoke(p1: Y.p_2, p2: Int) {
        // When p2 masked to its low two bits equals 2 and p1.y() is true, only p1.O() runs and
        // nothing is read or rendered.
        if ((p2 and 3) == 2 && p1.y()) {
            p1.O()
        } else {
            val showBalanceState = Y.b_2.k(showBalanceFlow, showBalanceDefault, null, p1, 0, 2)
            val availableState = Y.b_2.k(availableFlow, availableDefault, null, p1, 0, 2)
            val attentionState = Y.b_2.k(attentionFlow, attentionDefault, null, p1, 0, 2)
            val summaryState = Y.b_2.k(summaryFlow, summaryDefault, null, p1, 0, 2)
            val alertState = Y.b_2.k(alertFlow, alertDefault, null, p1, 0, 2)

            val showBalance = showBalanceState.value as Boolean
            val attention = attentionState.value as Boolean
            val available = (summaryState.value as Budget).availableCents
            // Committed is spent plus reserved, so 15000 spent and 5000 reserved give 20000 cents.
            val committed = (summaryState.value as Budget).spentCents + (summaryState.value as Budget).reservedCents
            val is_available = availableState.value as Boolean
            val current_available = (summaryState.value as Budget).availableCents

            val filterNot = alertState.value as WidgetInsight?
            val defaultContent = WidgetDefaults.DEFAULT_PERIOD_STATE

            // Headline and Lumi line: an open alert wins, then a low available balance.
            val content = when {
                // The availability check runs before the alert, so with the flag off an open alert
                // is ignored and the Lumi line is empty.
                !is_available -> WidgetContent(BalanceStatus.NORMAL, "Disponível de verdade", "", null)
                filterNot != null -> WidgetContent(BalanceStatus.ATTENTION, "Atenção", f0.c_2.A("Lumi: ", filterNot.title), filterNot.id)
                // The threshold is strict: 19999 available cents with no alert gives the attention
                // state, while 20000 gives the positive one.
                current_available < 20000L -> WidgetContent(BalanceStatus.ATTENTION, "Seu mês pede atenção", "Lumi: olho no que está comprometido", null)
                else -> WidgetContent(BalanceStatus.POSITIVE, "Seu mês está indo bem", "Lumi: você está no caminho", null)
            }

            // available and current_available read the same availableCents; the first goes to
            // renderContent and the second only drives the threshold above.
            widget.renderContent(context, showBalance, attention, available, committed, content, p1, 2097152)
        }
    }
}
