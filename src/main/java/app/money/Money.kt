package app.money

import java.math.BigDecimal

/**
 * Amount in cents. toString uses scale 2, so 1050 prints Money(10.50) and -5 prints Money(-0.05).
 */
@JvmInline
value class Money(val cents: Long) : Comparable<Money> {
    override fun toString(): String {
        return "Money(" + BigDecimal.valueOf(cents, 2).toPlainString() + ")"
    }

    fun isPositive(): Boolean = cents > 0L
    fun isNegative(): Boolean = cents < 0L

    companion object {}

    override fun compareTo(other: Money): Int {
        return cents.compareTo(other.cents)
    }
}
