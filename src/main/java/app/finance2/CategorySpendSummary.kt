package app.finance2

import app.money.Money

/** Aggregated spend per category. */
data class CategorySpendSummary(
    val name: String,
    val amount: Money,
    val fraction: Float,
)
