/*
 * Holds a category's average spend in cents over a number of months.
 */
package app.finance

data class CategoryAvg(val name: String, val averageCents: Long, val months: Int)
