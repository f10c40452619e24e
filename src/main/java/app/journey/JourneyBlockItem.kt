/*
 * Renders one block of journey items, choosing by mode between a trail of steps and a column of
 * monthly report cards; the list is untyped, so its element type must match the mode.
 */
package app.journey

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.budget.Report
import app.cards.MonthCard
import app.featureflags.JourneyComponents
import dashboard.MonthContentLambda
import months.formatMonth
import java.time.YearMonth

@Suppress("UNCHECKED_CAST")
@Composable
fun JourneyBlockItem(mode: Int, items: List<Any?>) {
    if (mode == 0) {
        JourneyComponents.TrailBlock(trailSteps = items as List<JourneyItem>)
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items.forEach {
                // Any item that is not a Report throws a ClassCastException here.
                val item = it as Report
                val month = YearMonth.from(item.period.start)
                MonthCard(formatMonth(month)) {
                    MonthContentLambda(item)
                }
            }
        }
    }
}
