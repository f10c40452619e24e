/*
 * Holds creation fields; a null monthly contribution must still be passed explicitly.
 */
package app.budget

import app.money.Money
import java.time.LocalDate

data class CreateInput(
    val name: String,
    val targetAmount: Money,
    val initialAmount: Money,
    val monthlyContribution: Money?,
    val targetDate: LocalDate? = null,
)
