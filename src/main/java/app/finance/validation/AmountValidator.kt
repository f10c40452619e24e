/*
 * A single positivity check on cent amounts: zero and negatives fail.
 */
package app.finance.validation

object AmountValidator {
    /** An amount in cents is valid when it is above zero. */
    fun isValid(amount: Long): Boolean = amount > 0L
}
