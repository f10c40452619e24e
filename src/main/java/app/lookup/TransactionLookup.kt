/*
 * Serves two roles from one class, selected by its constructor. The period constructor pairs a
 * transaction repository with a period repository, and buildPeriodData combines their flows into
 * one summary flow. The account constructor pairs it with an account repository, and
 * createTransferPair validates a transfer and stores it as two linked TRANSFER entries. The
 * repositories sit in untyped fields, and each method casts them to the type it needs.
 */
package app.lookup

import app.dates.DateRange
import app.finance.loader.AccountRepository
import app.finance.loader.TransactionRepository
import app.finance.usecase.PeriodSummaryTransform
import app.finance.usecase.TransferResult
import app.finance.validation.AmountValidator
import app.finance2.Transaction
import app.finance2.AccountSource
import app.finance2.TransactionType
import app.flow.CombinedFlow
import app.money.Money
import app.shared.PeriodRepository
import java.time.LocalDate
import java.time.YearMonth
import java.util.UUID

/**
 * The transaction roles of app/support/ActionHandler.kt: with a period repository (kind 7) it
 * builds a period's data, with an account repository (kind 8) it books transfers.
 */
class TransactionLookup {

    /**
     * 8 for the account constructor and 7 for the period constructor; neither method checks it
     * before casting.
     */
    val kind: Int
    /**
     * Both constructors store a TransactionRepository here.
     */
    var first: Any? = null
    /**
     * Holds an AccountRepository or a PeriodRepository, depending on the constructor. A method
     * used with the other constructor throws ClassCastException at its cast.
     */
    var second: Any? = null

    /**
     * The overload is chosen at compile time from the static type of the second argument.
     */
    constructor(transactionRepository: TransactionRepository, accountRepository: AccountRepository) {
        kind = 8
        first = transactionRepository
        second = accountRepository
    }

    constructor(transactionRepository: TransactionRepository, periodRepository: PeriodRepository) {
        kind = 7
        first = transactionRepository
        second = periodRepository
    }

    fun buildPeriodData(period: DateRange): CombinedFlow {
        // This cast only holds for an instance built with the period constructor; with an
        // AccountRepository in second, the cast on the next line throws.
        val transactions = (first as TransactionRepository).observeTransactions(period)
        val periodData = (second as PeriodRepository).observePeriod(period)
        // The summary is recomputed whenever either the transactions or the period data emit.
        val transform = PeriodSummaryTransform(0, null, period)
        return CombinedFlow(transactions, periodData, transform)
    }

    // Books a transfer as an outgoing entry on the source account and an incoming entry on the target account.
    suspend fun createTransferPair(
        fromAccountId: Long,
        toAccountId: Long,
        amount: Long,
        date: LocalDate,
        description: String?
    ): TransferResult {
        // Checks run before any lookup, so an invalid amount or the same account on both sides
        // never touches the repositories.
        if (!AmountValidator.isValid(amount)) {
            return TransferResult.InvalidAmount
        }
        if (fromAccountId == toAccountId) {
            return TransferResult.SameAccount
        }
        // Either missing account returns the same AccountNotFound, so the caller cannot tell which
        // side was missing.
        val fromAccount = (second as AccountRepository).getAccount(fromAccountId)
            ?: return TransferResult.AccountNotFound
        val toAccount = (second as AccountRepository).getAccount(toAccountId)
            ?: return TransferResult.AccountNotFound
        // Both entries share one transfer id and one month so they can be found and shown as a
        // pair.
        val transferId = UUID.randomUUID().toString()
        // Both entries get the calendar month of date as their competence month, so the two halves
        // always fall in the same month.
        val month = YearMonth.from(date)
        // A blank description is treated like none, and each side then gets a default text naming
        // the other account.
        val note = if (description == null || description.isBlank()) null else description
        // The outgoing entry is inserted first; if the second insert throws, the outgoing entry is
        // already stored.
        val outgoingId = (first as TransactionRepository).insert(
            Transaction(
                accountId = fromAccount.id,
                type = TransactionType.TRANSFER,
                amount = Money(amount),
                description = note ?: "Transferência para ${toAccount.name}",
                transactionDate = date,
                competenceMonth = month,
                source = AccountSource.MANUAL,
                transferGroupId = transferId,
                transferDirection = -1,
            )
        )
        // Both entries carry the same positive Money(amount), for example 1500 on each side. Only
        // transferDirection, -1 for the outgoing entry and 1 for this one, tells them apart.
        val incomingId = (first as TransactionRepository).insert(
            Transaction(
                accountId = toAccount.id,
                type = TransactionType.TRANSFER,
                amount = Money(amount),
                description = note ?: "Transferência de ${fromAccount.name}",
                transactionDate = date,
                competenceMonth = month,
                source = AccountSource.MANUAL,
                transferGroupId = transferId,
                transferDirection = 1,
            )
        )
        // The ids come back in insertion order: outgoing first, then incoming.
        return TransferResult.Created(outgoingId, incomingId)
    }
}
