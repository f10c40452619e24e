/*
 * Wraps one dashboard entry as a numeric kind plus an untyped payload, and Content chooses what to
 * draw from the kind. Kinds 0 to 2 expect a HomeSnapshot and show, in turn, the highlights, the
 * month overview under a section header, or the month breakdown. The second constructor always
 * uses kind 3 with a MutableIntState payload. The payload is cast back according to the kind, so
 * each kind must be paired with the matching data type.
 */
package app.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.budget.HomeSnapshot
import app.components.SectionHeader
import app.highlights.HighlightsCard
import app.month.MonthBreakdown
import app.month.MonthOverview
import app.onboarding.OnboardingContent

/**
 * The primary constructor is private, so the payload can only be a HomeSnapshot or a
 * MutableIntState, as the two public constructors allow.
 */
class DashboardItem private constructor(
    private val kind: Int,
    private val data: Any,
    private val highlighted: Boolean,
) {
    constructor(snapshot: HomeSnapshot, highlighted: Boolean, kind: Int) : this(kind, snapshot, highlighted)

    // Content of the onboarding button: a spinner while busy, otherwise the step label.
    constructor(highlighted: Boolean, count: MutableIntState) : this(3, count, highlighted)

    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val snapshot = data as HomeSnapshot
                HighlightsCard(snapshot.highlights.items, snapshot.month.entries, highlighted)
            }
            1 -> {
                val snapshot = data as HomeSnapshot
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    SectionHeader("Este mês")
                    MonthOverview(snapshot.month, highlighted)
                }
            }
            2 -> {
                MonthBreakdown((data as HomeSnapshot).month, highlighted)
            }
            else -> {
                if (highlighted) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(18.dp),
                        strokeWidth = 2.dp,
                    )
                } else {
                    val count = data as MutableIntState
                    val steps = OnboardingContent.steps
                    // Reading intValue inside composition subscribes to the state, so the label
                    // updates when the count changes: 0 or 1 shows "Continuar", and 2 or more
                    // shows "Concluir".
                    Text(text = if (count.intValue < 2) "Continuar" else "Concluir")
                }
            }
        }
    }
}
