/*
 * Reads map TransactionEntity rows to Transaction on the dispatcher, and writes go through helper
 * continuations that take the repository. commitEntity is the balance step those writes share: the
 * sign comes from the type, the factor from the caller. observeTransactions reads
 * activeOrganizationId when collection starts, so a change of organization needs a new collection.
 */
package app.finance.loader

import app.database.AccountDao
import app.database.TransactionDao
import app.dates.DateRange
import app.dates.DateRangeFactory
import app.dates.TimeSource
import app.debt.model.TransactionEntity
import app.finance2.Transaction
import app.finance2.TransactionType
import app.mapping.toTransaction
import com.landevan.financas.data.local.ArxDatabase
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import runtime.AppRuntimeState

/**
 * The transactions (SwitchingProvider binding 12). Creating and deleting one moves the balance of
 * its account in the same database transaction.
 */
class TransactionRepository(
    val database: ArxDatabase,
    val transactionDao: TransactionDao,
    val accountDao: AccountDao,
    val clock: TimeSource,
    val session: AppRuntimeState,
    val dispatcher: CoroutineDispatcher,
) {
    /** The transactions of the organization being shown dated within [range], newest first. */
    fun observeTransactions(range: DateRange): Flow<List<Transaction>> =
        flow { emitAll(loadTransactionsByPeriod(this@TransactionRepository, range, session.activeOrganizationId.value)) }
            .map { rows -> rows.map { it.toTransaction() } }.flowOn(dispatcher)

    /**
     * The month becomes a DateRange through DateRangeFactory.fromMonth, and the call then shares
     * observeTransactions' organization filter and ordering.
     */
    fun observeMonth(month: YearMonth): Flow<List<Transaction>> = observeTransactions(DateRangeFactory.fromMonth(month))

    /** Every transaction of one organization, or of all when [organizationId] is null, newest first. */
    fun observeAll(organizationId: String?): Flow<List<Transaction>> =
        transactionDao.observeAll(organizationId).map { rows -> rows.map { it.toTransaction() } }.flowOn(dispatcher)

    /**
     * A null row stays null through the safe call; only a found row is mapped.
     */
    suspend fun getById(id: Long): Transaction? = withContext(dispatcher) { LoadTransactionsContinuation(this@TransactionRepository, id).invoke()?.toTransaction() }

    /** Stores a new transaction and moves its account's balance; returns its id. */
    suspend fun insert(transaction: Transaction): Long = withContext(dispatcher) { CreateTransactionContinuation(transaction, this@TransactionRepository).invoke() }

    /** Deletes the transaction and takes it back out of its account's balance. */
    suspend fun delete(id: Long) = withContext(dispatcher) { RunInTransactionContinuation(this@TransactionRepository, id).invoke() }

    /** Stores imported transactions, skipping those whose externalId is already stored. */
    suspend fun importTransactions(items: List<Transaction>) = withContext(dispatcher) { saveNonEmptyTransactions(items, this@TransactionRepository) }

    /**
     * Moves the balance of the transaction's account by its amount, [targetMonth] times (1 when it
     * is stored, -1 when it is deleted): income adds, expense takes away, a transfer goes the way
     * of its direction.
     */
    suspend fun commitEntity(entity: TransactionEntity, targetMonth: Int) {
        // The sign says which way the amount moves the balance: up for income, down for expense.
        val sign = when (entity.type) {
            TransactionType.INCOME -> 1
            TransactionType.EXPENSE -> -1
            // A transfer takes its stored direction, and a null direction gives 0, which leaves
            // the balance unchanged.
            TransactionType.TRANSFER -> entity.transferDirection ?: 0
        }
        // The delta is sign times factor times amount. An expense of 2500 gives -2500 when stored
        // (factor 1) and +2500 when deleted (factor -1). The current time goes along in epoch
        // milliseconds.
        accountDao.adjustBalance(entity.accountId, sign * targetMonth * entity.amountCents, clock.nowInstant().toEpochMilli())
    }
}
