/*
 * Gives one category's spending total, where the category id may be null.
 */
package app.finance

import app.money.Money

data class CategorySpend(val categoryId: Long?, val name: String, val total: Long)
