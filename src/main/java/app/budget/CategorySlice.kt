/*
 * Holds one expense category's total and its share of all expenses.
 */
package app.budget

import app.money.Money

data class CategorySlice(val categoryId: Long?, val name: String, val total: Money, val fraction: Float)
