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

    /** The cents, under the name some callers read. */
    val amount: Long get() = cents

    operator fun plus(other: Money): Money = Money(cents + other.cents)
    operator fun minus(other: Money): Money = Money(cents - other.cents)
    operator fun compareTo(other: Long): Int = cents.compareTo(other)
    fun toDouble(): Double = cents.toDouble()

    companion object {
        val ZERO = Money(0L)

        fun isNegative(cents: Long): Boolean = cents < 0L
        fun isPositive(cents: Long): Boolean = cents > 0L
    }

    override fun compareTo(other: Money): Int {
        return cents.compareTo(other.cents)
    }
}

/** Callers that wrap an amount already in Money get it back unchanged. */
fun Money(money: Money): Money = money
