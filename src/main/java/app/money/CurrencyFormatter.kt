package app.money

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

object CurrencyFormatter {
    @JvmField
    val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))

    fun formatCurrency(balance: Long): String {
        // Balance is in cents: 123456 is formatted as 1234.56 reais in pt-BR style.
        return currencyFormat.format(BigDecimal.valueOf(balance, 2))
    }

    /** The same pt-BR format, under the name the insight rules call. */
    fun formatBr(cents: Long): String = formatCurrency(cents)

    /** The same format, under the name the local assistant calls. */
    fun format(cents: Long): String = formatCurrency(cents)

    fun format(money: Money): String = formatCurrency(money.cents)
}
