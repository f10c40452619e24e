/*
 * Combines the unarchived accounts and the cards into one summary. The summary is emitted again
 * whenever either list changes, but only after both have emitted once.
 */
package app.usecase

import app.budget.CompactAccountResponse
import app.budget.MoneySummary
import app.finance.loader.AccountRepository
import app.finance.loader.CreditCardRepositoryImpl
import app.money.Money
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The money of the accounts still in use and the number of cards (the home's "my money"). */
class AccountBalanceUseCase(
    private val accountRepository: AccountRepository,
    private val creditCardRepository: CreditCardRepositoryImpl,
) {
    /**
     * The total adds the balances in cents: balances of 1050 and -300 cents give Money(750).
     */
    fun observe(): Flow<MoneySummary> = combine(
        accountRepository.observeAccounts(includeArchived = false),
        creditCardRepository.observeCards(),
    ) { accounts, cards ->
        MoneySummary(
            Money(accounts.sumOf { it.currentBalance.cents }),
            accounts.map { CompactAccountResponse(it.id, it.name, it.currentBalance) },
            cards.size,
        )
    }
}
