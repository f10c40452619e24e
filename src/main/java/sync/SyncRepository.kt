/*
 * Keeps local financial records in step with a remote server in both directions. sync() reads the
 * last saved sync state, sends local transactions, goals, debts and accounts changed since then
 * through pushChanges, then pulls remote records from the saved cursor and merges them through
 * upsertRecords, and finally stores the new cursor and time. Pushed records that had no remote id
 * are linked to the id the server returns, matched by position. Pulled records are matched to
 * local rows by external id: remote fields replace local ones, and fields the server doesn't send
 * are kept from the local row.
 */
package sync

import com.landevan.financas.data.remote.dto.SyncAccountDto
import com.landevan.financas.data.remote.dto.SyncAccountRecordDto
import com.landevan.financas.data.remote.dto.SyncDebtDto
import com.landevan.financas.data.remote.dto.SyncDebtRecordDto
import com.landevan.financas.data.remote.dto.SyncGoalDto
import com.landevan.financas.data.remote.dto.SyncGoalRecordDto
import com.landevan.financas.data.remote.dto.SyncPushRequestDto
import com.landevan.financas.data.remote.dto.SyncTransactionDto
import com.landevan.financas.data.remote.dto.SyncTransactionRecordDto
import app.database.AccountTypeConverter
import app.database.DebtEnumConverter
import app.database.EnumConverters
import app.database.PriorityGoalConverter
import app.database.SyncResultConverter
import app.database.SyncStateHolder
import app.finance2.AccountSource
import app.finance2.AccountType
import app.finance2.DebtKind
import app.finance2.DebtStatus
import app.finance2.GoalPriority
import app.finance2.GoalStatus
import app.finance2.ReconciliationStatus
import app.finance2.Recurrence
import app.finance2.SyncResult
import app.finance2.TransactionType
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import kotlinx.coroutines.CancellationException
import app.debt.model.AccountEntity
import app.debt.model.DebtEntity
import app.debt.model.GoalEntity
import app.debt.model.SyncStateEntity
import app.debt.model.CategoryEntity
import app.debt.model.TransactionEntity
import app.remote.BankApi

/**
 * Each constructor parameter is the local store for one kind of record: transactions, goals,
 * debts, accounts, categories (tags) and sync state (syncLogs); api does the remote push and pull.
 */
class SyncRepository(
    private val api: BankApi,
    private val transactions: EnumConverters,
    private val goals: PriorityGoalConverter,
    private val debts: DebtEnumConverter,
    private val accounts: AccountTypeConverter,
    private val tags: SyncStateHolder,
    private val syncLogs: SyncResultConverter
) {

    /**
     * Null until getOrCreateWebAccountId first resolves the placeholder account. It lives only as
     * long as this instance, so a new instance repeats the lookup by external id once.
     */
    private var cachedWebAccountId: Long? = null

    // Transactions pulled from the web without a local account are attached to this placeholder account.
    suspend fun getOrCreateWebAccountId(): Long {
        // The cache matters because upsertRecords calls this for every pulled transaction that has
        // no local row.
        cachedWebAccountId?.let { return it }
        // The placeholder is found by its reserved external id, so a restart reuses the account
        // saved earlier instead of creating a second one.
        val existing = accounts.findByExternalId(WEB_SYNC_ID)
        if (existing != null) {
            cachedWebAccountId = existing.id
            return existing.id
        }
        val now = Instant.now()
        val webAccount = AccountEntity(
            id = 0L,
            name = "Sincronizado da web",
            type = AccountType.OTHER,
            institution = null,
            currentBalanceCents = 0L,
            availableBalanceCents = null,
            currency = "BRL",
            bankConnectionId = null,
            externalAccountId = WEB_SYNC_ID,
            lastSyncAt = now,
            archived = false,
            isDemo = false,
            createdAt = now,
            updatedAt = now
        )
        // The entity is built with id 0L, and the id returned by save is used as the new row id.
        val newId = accounts.save(webAccount)
        cachedWebAccountId = newId
        return newId
    }

    suspend fun pushChanges(since: Long) {
        // Transfers are never pushed. Every other type that isn't INCOME is sent as "expense"
        // below.
        val pendingTxs = transactions.pendingSince(since).filter { it.type != TransactionType.TRANSFER }
        val pendingGoals = goals.pendingSince(since)
        val pendingDebts = debts.pendingSince(since)
        val pendingAccounts = accounts.pendingSince(since)

        // When nothing changed there is no network call, and sync() goes straight to the pull.
        if (pendingTxs.isEmpty() && pendingGoals.isEmpty() && pendingDebts.isEmpty() && pendingAccounts.isEmpty()) {
            return
        }

        // Category names are fetched once per distinct id. For example, three transactions with
        // categories 5, 5 and 7 cost two lookups. A category that no longer exists maps to null,
        // so its transaction is sent with no category.
        val tagIds = pendingTxs.mapNotNull { t -> t.categoryId }.toSet()
        val tagNames: Map<Long, String?> = tagIds.associateWith { tid -> tags.getById(tid)?.name }

        val response = api.pushSync(
            SyncPushRequestDto(
                transactions = pendingTxs.map { t ->
                    SyncTransactionDto(
                        externalId = t.externalId,
                        amountCents = t.amountCents,
                        type = if (t.type == TransactionType.INCOME) "income" else "expense",
                        description = t.description,
                        category = t.categoryId?.let { tid -> tagNames[tid] },
                        transactionDate = t.transactionDate.toString(),
                        updatedAt = t.updatedAt.toString()
                    )
                },
                goals = pendingGoals.map { g ->
                    SyncGoalDto(
                        externalId = g.externalId,
                        name = g.name,
                        targetAmountCents = g.targetAmountCents,
                        accumulatedAmountCents = g.accumulatedAmountCents,
                        iconKey = g.iconKey,
                        updatedAt = g.updatedAt.toString()
                    )
                },
                debts = pendingDebts.map { d ->
                    SyncDebtDto(
                        externalId = d.externalId,
                        name = d.name,
                        creditor = d.creditor,
                        originalAmountCents = d.originalAmountCents,
                        outstandingBalanceCents = d.outstandingBalanceCents,
                        installmentAmountCents = d.installmentAmountCents,
                        paidInstallments = d.paidInstallments,
                        totalInstallments = d.totalInstallments,
                        dueDayOfMonth = d.dueDayOfMonth,
                        updatedAt = d.updatedAt.toString()
                    )
                },
                accounts = pendingAccounts.map { a ->
                    SyncAccountDto(
                        externalId = a.externalAccountId,
                        name = a.name,
                        updatedAt = a.updatedAt.toString(),
                        currentBalanceCents = a.currentBalanceCents
                    )
                }
            )
        )

        // Push results come back in the same order as the records that were sent.
        response.transactions.forEachIndexed { idx, res ->
            val orig = pendingTxs.getOrNull(idx)
            // Only records that had no remote id get linked; records already linked were updates.
            // getOrNull ignores result entries beyond the number of records sent.
            if (res.accepted && orig != null && orig.externalId == null) {
                transactions.linkExternalId(orig.id, res.record.id)
            }
        }
        // Goals follow the same positional linking as transactions.
        response.goals.forEachIndexed { idx, res ->
            val orig = pendingGoals.getOrNull(idx)
            if (res.accepted && orig != null && orig.externalId == null) {
                goals.linkExternalId(orig.id, res.record.id)
            }
        }
        // Debts follow the same positional linking as transactions.
        response.debts.forEachIndexed { idx, res ->
            val orig = pendingDebts.getOrNull(idx)
            if (res.accepted && orig != null && orig.externalId == null) {
                debts.linkExternalId(orig.id, res.record.id)
            }
        }
        response.accounts.forEachIndexed { idx, res ->
            val orig = pendingAccounts.getOrNull(idx)
            // Accounts keep their remote id in externalAccountId, so the link is stored by saving
            // a copy rather than through linkExternalId.
            if (res.accepted && orig != null && orig.externalAccountId == null) {
                accounts.save(orig.copy(externalAccountId = res.record.id))
            }
        }
    }

    /**
     * Returns true only if push, pull, merge and the state save all finish. Any other exception
     * gives false and leaves the stored state alone, so the next call starts again from the same
     * time and cursor.
     */
    suspend fun sync(): Boolean {
        return try {
            val lastState = syncLogs.lastState()
            // With no saved state, since is 0 and the pull starts from a null cursor.
            val since = lastState?.lastSyncAt?.toEpochMilli() ?: 0L

            // Pushing before pulling sends pending local edits before upsertRecords overwrites the
            // same rows with remote values.
            pushChanges(since)
            val response = api.pullSync(lastState?.lastCursor)

            upsertRecords(
                transactions = response.transactions,
                goals = response.goals,
                debts = response.debts,
                accounts = response.accounts
            )

            // Both lastSyncAt and lastCursor are written only after the merge succeeds, so a
            // failed merge does not move the cursor past records that were never stored.
            syncLogs.save(
                SyncStateEntity(
                    scope = "cloud",
                    lastSyncAt = Instant.now(),
                    lastCursor = response.cursor,
                    lastResult = SyncResult.SUCCESS,
                    updatedAt = Instant.now()
                )
            )
            true
        } catch (e: Exception) {
            // Coroutine cancellation is rethrown so the caller's scope is still cancelled rather
            // than seeing an ordinary false result.
            if (e is CancellationException) throw e
            false
        }
    }

    /**
     * Merges in a fixed order: transactions, goals, debts, accounts. A record flagged deleted
     * removes its local match if one exists; if none exists it is skipped. A parse error in any
     * record stops the whole merge and reaches sync() as a failure.
     */
    private suspend fun upsertRecords(
        transactions: List<SyncTransactionRecordDto>,
        goals: List<SyncGoalRecordDto>,
        debts: List<SyncDebtRecordDto>,
        accounts: List<SyncAccountRecordDto>
    ) {
        transactions.forEach { remote ->
            val locals = this.transactions
            val local = locals.findByExternalId(remote.id)
            if (remote.deleted) {
                if (local != null) locals.deleteById(local.id)
                return@forEach
            }

            // A blank or missing remote category gives null, and then the local categoryId is
            // kept.
            val tagId = remote.category?.let { findOrCreateTagId(it) }
            // Existing rows keep their account. New remote transactions are all attached to the
            // placeholder web account.
            val accountId = local?.accountId ?: getOrCreateWebAccountId()
            // Any type other than "income" becomes EXPENSE, the same way the push sends every
            // non-INCOME type as "expense".
            val type = if (remote.type == "income") TransactionType.INCOME else TransactionType.EXPENSE
            val described = remote.description
            val amount = remote.amountCents
            val date = LocalDate.parse(remote.transactionDate)
            // An existing row keeps its competence month. A new one takes the month of its
            // transaction date, so a transaction dated the 15th falls in that date's month.
            val monthText = local?.competenceMonth ?: YearMonth.from(LocalDate.parse(remote.transactionDate))
            // Fields the remote record doesn't carry (rawText, source, categories, transport ids)
            // are carried over from the local row, as are recurrence and tags.
            val e = TransactionEntity(
                competenceMonth = monthText,
                id = local?.id ?: 0L,
                accountId = accountId,
                type = type,
                amountCents = amount,
                description = described,
                merchant = local?.merchant,
                categoryId = tagId ?: local?.categoryId,
                transactionDate = date,
                postedAt = local?.postedAt,
                source = local?.source ?: AccountSource.MANUAL,
                reconciliationStatus = local?.reconciliationStatus ?: ReconciliationStatus.UNMATCHED,
                externalId = remote.id,
                transferGroupId = local?.transferGroupId,
                transferDirection = local?.transferDirection,
                note = local?.note,
                recurrence = local?.recurrence ?: Recurrence.NONE,
                tags = local?.tags ?: emptyList(),
                isDemo = false,
                createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt),
                updatedAt = Instant.parse(remote.updatedAt),
                organizationId = local?.organizationId
            )

            // The id is 0L for new rows and the local id for updates; the remote id is stored as
            // externalId either way.
            if (local == null) locals.insert(e) else locals.update(e)
        }
        goals.forEach { remote ->
            val locals = this.goals
            val local = locals.findByExternalId(remote.id)
            if (remote.deleted) {
                if (local != null) locals.deleteGoal(local.id)
                return@forEach
            }
            val priority = local?.priority ?: GoalPriority.MEDIUM
            // Status is worked out from the remote amounts on every pull. For example, target
            // 10000 with 10000 saved is ACHIEVED, 9999 saved is ACTIVE, and a target of 0 is
            // always ACTIVE.
            val status = if (remote.accumulatedAmountCents >= remote.targetAmountCents && remote.targetAmountCents > 0) GoalStatus.ACHIEVED else GoalStatus.ACTIVE
            // A goal sent without an icon falls back to "flag".
            val emoji = remote.iconKey ?: "flag"
            val monthlyContributionCents = local?.monthlyContributionCents
            val entityUuid = remote.id
            val id = local?.id ?: 0L
            val name = remote.name
            val targetCents = remote.targetAmountCents
            val savedCents = remote.accumulatedAmountCents
            val deadlineOn = local?.targetDate
            val createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt)
            val e = GoalEntity(
                monthlyContributionCents = monthlyContributionCents,
                externalId = entityUuid,
                id = id,
                name = name,
                targetAmountCents = targetCents,
                accumulatedAmountCents = savedCents,
                targetDate = deadlineOn,
                priority = priority,
                status = status,
                iconKey = emoji,
                note = local?.note,
                isDemo = false,
                createdAt = createdAt,
                updatedAt = Instant.parse(remote.updatedAt),
            )
            locals.updateGoal(e)
        }
        debts.forEach { remote ->
            val locals = this.debts
            val local = locals.findByExternalId(remote.id)
            if (remote.deleted) {
                if (local != null) locals.deleteDebt(local.id)
                return@forEach
            }
            val kind = local?.kind ?: DebtKind.OTHER
            // A new debt takes its first due date from the first ten characters of the remote
            // updatedAt, its yyyy-MM-dd part. A string shorter than ten characters throws and
            // fails the sync.
            val dueDate = local?.firstDueDate ?: LocalDate.parse(remote.updatedAt.substring(0, 10))
            // An outstanding balance of 0 or less always gives SETTLED, even over a local status.
            // A positive balance keeps the local status, or ON_TRACK if there is none.
            val status = when {
                remote.outstandingBalanceCents <= 0 -> DebtStatus.SETTLED
                local != null -> local.status ?: DebtStatus.ON_TRACK
                else -> DebtStatus.ON_TRACK
            }
            val e = DebtEntity(
                id = local?.id ?: 0L,
                name = remote.name,
                creditor = remote.creditor,
                kind = kind,
                originalAmountCents = remote.originalAmountCents,
                outstandingBalanceCents = remote.outstandingBalanceCents,
                totalInstallments = remote.totalInstallments,
                paidInstallments = remote.paidInstallments,
                installmentAmountCents = remote.installmentAmountCents,
                interestMonthlyPercent = local?.interestMonthlyPercent,
                firstDueDate = dueDate,
                dueDayOfMonth = remote.dueDayOfMonth,
                note = local?.note,
                status = status,
                categoryId = local?.categoryId,
                isDemo = false,
                createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt),
                updatedAt = Instant.parse(remote.updatedAt),
                externalId = remote.id
            )
            locals.insertDebt(e)
        }
        accounts.forEach { remote ->
            val locals = this.accounts
            val local = locals.findByExternalId(remote.id)
            if (remote.deleted) {
                if (local != null) locals.deleteById(local.id)
                return@forEach
            }
            // A remote account the device hasn't seen becomes CHECKING in BRL; local type,
            // institution, available balance and bank connection are kept on updates.
            val type = local?.type ?: AccountType.CHECKING
            val institution = local?.institution
            val availableBalanceCents = local?.availableBalanceCents
            val currency = local?.currency ?: "BRL"
            val bankConnectionId = local?.bankConnectionId
            // Every pull sets archived to false and sets lastSyncAt to the remote updatedAt.
            // isDemo and createdAt are kept from the local row when one exists.
            val e = AccountEntity(
                id = local?.id ?: 0L,
                name = remote.name,
                type = type,
                institution = institution,
                currentBalanceCents = remote.currentBalanceCents,
                availableBalanceCents = availableBalanceCents,
                currency = currency,
                bankConnectionId = bankConnectionId,
                externalAccountId = remote.id,
                lastSyncAt = Instant.parse(remote.updatedAt),
                archived = false,
                isDemo = local?.isDemo ?: false,
                createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt),
                updatedAt = Instant.parse(remote.updatedAt),
            )
            locals.save(e)
        }
    }

    /**
     * Matches by exact name and otherwise inserts a new category, returning its id. Blank names
     * return null so no empty category is created.
     */
    private suspend fun findOrCreateTagId(name: String): Long? {
        if (name.isBlank()) return null
        val existing = tags.getByName(name)
        if (existing != null) return existing.id
        return tags.insert(CategoryEntity(name = name))
    }

    /**
     * WEB_SYNC_ID is stored as the placeholder account's externalAccountId. It is how
     * getOrCreateWebAccountId finds that account again.
     */
    private companion object {
        private const val WEB_SYNC_ID = "__nexuro_web_sync__"
    }
}
