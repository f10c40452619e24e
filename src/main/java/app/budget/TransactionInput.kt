/*
 * Carries the fields for recording a transaction; recurrence defaults to NONE and tags to an empty
 * list, so callers can omit both.
 */
package app.budget

import app.finance2.Recurrence
import app.finance2.TransactionType
import app.money.Money
import java.time.LocalDate

/**
 * categoryId, paymentMethod and note are nullable without defaults, so each must still be passed,
 * possibly as null.
 */
data class TransactionInput(
    val type: TransactionType,
    val amount: Money,
    val description: String,
    val accountId: Long,
    val categoryId: Long?,
    val date: LocalDate,
    val paymentMethod: String?,
    val note: String?,
    val recurrence: Recurrence = Recurrence.NONE,
    val tags: List<String> = emptyList(),
) {
    // Printed under the short name "Input".
    override fun toString(): String =
        "Input(type=$type, amount=$amount, description=$description, accountId=$accountId, " +
            "categoryId=$categoryId, date=$date, paymentMethod=$paymentMethod, note=$note, " +
            "recurrence=$recurrence, tags=$tags)"
}
