/*
 * The screen-facing form of an insight, plus the mapping from the domain insight.
 */
package app.insights

import app.finance.FinancialInsight
import app.finance.InsightGroup
import app.finance.Priority

/** An insight as the insights screens show it. */
data class InsightUiModel(
    val id: String,
    val group: InsightGroup,
    val priority: Priority,
    val title: String,
    val message: String,
    val actionLabel: String?,
    val actionRoute: String?,
)

/**
 * group comes from resolveCategory(); every other field is copied across unchanged.
 */
fun FinancialInsight.toUiModel(): InsightUiModel =
    InsightUiModel(id, resolveCategory(), priority, title, message, actionLabel, actionRoute)
