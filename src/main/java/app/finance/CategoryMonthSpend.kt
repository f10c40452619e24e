/*
 * Records one category's spending total for a single calendar month.
 */
package app.finance

import java.time.YearMonth
import app.money.Money

data class CategoryMonthSpend(
    val categoryId: Long?,
    val name: String,
    val month: YearMonth,
    val total: Long,
)
