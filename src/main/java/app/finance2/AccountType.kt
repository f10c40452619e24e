/*
 * The account kinds; an exhaustive when must handle all six.
 */
package app.finance2

enum class AccountType {
    CHECKING, SAVINGS, CASH, WALLET, INVESTMENT, OTHER,
}
