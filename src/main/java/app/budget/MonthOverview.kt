/*
 * Holds a period's income, expenses and the budget's committed and free money.
 */
package app.budget

import app.dates.DateRange
import app.money.Money

data class MonthOverview(val period: DateRange, val income: Money, val expenses: Money, val committed: Money, val freeMoney: Money)
