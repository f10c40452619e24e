/*
 * Bundles a total balance, compact per-account entries and a credit card count into one value.
 */
package app.budget

import app.money.Money

data class MoneySummary(
    val totalBalance: Money,
    val accounts: List<CompactAccountResponse>,
    val creditCardCount: Int,
) {
    // Printed under the name "MyMoney".
    override fun toString(): String =
        "MyMoney(totalBalance=$totalBalance, accounts=$accounts, creditCardCount=$creditCardCount)"
}
