/*
 * Holds a period's income, expenses, net result and per-category expense slices.
 */
package app.budget

import app.dates.DateRange
import app.money.Money

data class Report(val period: DateRange, val income: Money, val expenses: Money, val net: Money, val byCategory: List<CategorySlice>)
