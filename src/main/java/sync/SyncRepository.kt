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
import model.TagEntity
import app.debt.model.TransactionEntity
import app.remote.BankApi

class SyncRepository(
    private val api: BankApi,
    private val transactions: EnumConverters,
    private val goals: PriorityGoalConverter,
    private val debts: DebtEnumConverter,
    private val accounts: AccountTypeConverter,
    private val tags: SyncStateHolder,
    private val syncLogs: SyncResultConverter
) {

    private var cachedWebAccountId: Long? = null

    // Transactions pulled from the web without a local account are attached to this placeholder account.
    suspend fun getOrCreateWebAccountId(): Long {
        // The id is cached for the life of this repository, so later pulls skip the lookup by
        // WEB_SYNC_ID.
        cachedWebAccountId?.let { return it }
        val existing = accounts.readAccountByExternalId(WEB_SYNC_ID)
        if (existing != null) {
            cachedWebAccountId = existing.id
            return existing.id
        }
        val now = Instant.now()
        val webAccount = AccountEntity(
            id = 0L,
            name = "Sincronizado da web",
            type = AccountType.OTHER,
            brand = null,
            openingBalanceCents = 0L,
            cardClosingDay = null,
            currency = "BRL",
            creditLimitCents = null,
            externalAccountId = WEB_SYNC_ID,
            balanceUpdatedAt = now,
            hidePlaceholderTransfers = false,
            isArchived = false,
            createdAt = now,
            updatedAt = now
        )
        // The new row's id comes from upsert because id = 0L is passed in.
        val newId = accounts.upsert(webAccount)
        cachedWebAccountId = newId
        return newId
    }

    suspend fun pushChanges(since: Long) {
        // Transfers are never pushed; the DTO type field only distinguishes income from expense.
        val pendingTxs = transactions.pendingTransactions(since).filter { it.type != TransactionType.TRANSFER }
        val pendingGoals = goals.pendingGoals(since)
        val pendingDebts = debts.pendingDebts(since)
        val pendingAccounts = accounts.pendingAccounts(since)

        if (pendingTxs.isEmpty() && pendingGoals.isEmpty() && pendingDebts.isEmpty() && pendingAccounts.isEmpty()) {
            return
        }

        // Each distinct tag is read once. A tag that no longer exists maps to null, and the
        // transaction goes out with no tagName.
        val tagIds = pendingTxs.mapNotNull { t -> t.tagId }.toSet()
        val tagNames: Map<Long, String?> = tagIds.associateWith { tid -> tags.readTagById(tid)?.name }

        val response = api.pushSync(
            SyncPushRequestDto(
                transactions = pendingTxs.map { t ->
                    SyncTransactionDto(
                        entityUuid = t.entityUuid,
                        amountCents = t.amountCents,
                        type = if (t.type == TransactionType.INCOME) "income" else "expense",
                        description = t.description,
                        tagName = t.tagId?.let { tid -> tagNames[tid] },
                        date = t.date.toString(),
                        updatedAt = t.updatedAt.toString()
                    )
                },
                goals = pendingGoals.map { g ->
                    SyncGoalDto(
                        entityUuid = g.entityUuid,
                        name = g.name,
                        targetCents = g.targetCents,
                        savedCents = g.savedCents,
                        emoji = g.emoji,
                        updatedAt = g.updatedAt.toString()
                    )
                },
                debts = pendingDebts.map { d ->
                    SyncDebtDto(
                        entityUuid = d.entityUuid,
                        name = d.name,
                        creditor = d.creditor,
                        principalCents = d.principalCents,
                        paidSoFarCents = d.paidSoFarCents,
                        annualInterestRatePercent = d.annualInterestRatePercent,
                        paidCents = d.appliedInterestRatePercent,
                        originalPrincipalCents = d.originalPrincipalCents,
                        installments = d.installments,
                        updatedAt = d.updatedAt.toString()
                    )
                },
                accounts = pendingAccounts.map { a ->
                    SyncAccountDto(
                        entityUuid = a.externalAccountId,
                        name = a.name,
                        updatedAt = a.updatedAt.toString(),
                        balanceCents = a.openingBalanceCents
                    )
                }
            )
        )

        // Push results come back in the same order as the records that were sent.
        response.transactions.forEachIndexed { idx, res ->
            val orig = pendingTxs.getOrNull(idx)
            // Only records sent without an entityUuid get linked here, so records that already had
            // one are left untouched. A failed result or an index past the sent list is skipped,
            // and the record stays pending for the next push.
            if (res.success && orig != null && orig.entityUuid == null) {
                transactions.markTransactionSynced(orig.id, res.record.entityUuid)
            }
        }
        response.goals.forEachIndexed { idx, res ->
            val orig = pendingGoals.getOrNull(idx)
            if (res.success && orig != null && orig.entityUuid == null) {
                goals.linkExternalId(orig.id, res.record.entityUuid)
            }
        }
        response.debts.forEachIndexed { idx, res ->
            val orig = pendingDebts.getOrNull(idx)
            if (res.success && orig != null && orig.entityUuid == null) {
                debts.linkExternalId(orig.id, res.record.entityUuid)
            }
        }
        // Results are matched to pendingAccounts by position. Only accounts that had no
        // externalAccountId receive the returned entityUuid, and the whole entity is written back
        // as a copy.
        response.accounts.forEachIndexed { idx, res ->
            val orig = pendingAccounts.getOrNull(idx)
            if (res.success && orig != null && orig.externalAccountId == null) {
                accounts.upsert(orig.copy(externalAccountId = res.record.entityUuid))
            }
        }
    }

    suspend fun sync(): Boolean {
        return try {
            val lastState = syncLogs.lastState()
            // With no saved state, since is 0 and every change counts as pending, so the first
            // sync pushes everything.
            val since = lastState?.lastSuccessAt?.toEpochMilli() ?: 0L

            // Local changes are pushed before pulling, so records created here get their
            // entityUuid first. A pull that then returns them matches them by external id instead
            // of inserting duplicates.
            pushChanges(since)
            val response = api.pullSync(lastState?.cursorToken)

            upsertRecords(
                transactions = response.transactions,
                goals = response.goals,
                debts = response.debts,
                accounts = response.accounts
            )

            // State is saved only after both push and pull succeed, so lastSuccessAt also becomes
            // the cutoff for the next push. Records edited during this sync but before this
            // instant will not count as pending.
            syncLogs.save(
                SyncStateEntity(
                    adapterId = "cloud",
                    lastSuccessAt = Instant.now(),
                    cursorToken = response.nextCursor,
                    lastResult = SyncResult.SUCCESS,
                    updatedAt = Instant.now()
                )
            )
            true
        } catch (e: Exception) {
            // Coroutine cancellation must propagate; any other failure makes sync return false
            // without saving state, so the next run retries from the previous lastSuccessAt and
            // cursor.
            if (e is CancellationException) throw e
            false
        }
    }

    private suspend fun upsertRecords(
        transactions: List<SyncTransactionRecordDto>,
        goals: List<SyncGoalRecordDto>,
        debts: List<SyncDebtRecordDto>,
        accounts: List<SyncAccountRecordDto>
    ) {
        transactions.forEach { remote ->
            val locals = this.transactions
            val local = locals.readTransactionByExternalId(remote.entityUuid)
            if (remote.deleted) {
                if (local != null) locals.deleteById(local.id)
                return@forEach
            }

            val tagId = remote.tagName?.let { findOrCreateTagId(it) }
            // An existing local transaction keeps its account; only new remote transactions go to
            // the web placeholder account.
            val accountId = local?.accountId ?: getOrCreateWebAccountId()
            val type = if (remote.type == "income") TransactionType.INCOME else TransactionType.EXPENSE
            val described = remote.description
            val amount = remote.amountCents
            val date = LocalDate.parse(remote.date)
            // The local month is kept when present; otherwise it comes from the remote date, e.g.
            // "2024-03-15" gives YearMonth 2024-03.
            val monthText = local?.month ?: YearMonth.from(LocalDate.parse(remote.date))
            // Fields the remote record doesn't carry (rawText, source, categories, transport ids)
            // are carried over from the local row. Recurrence and splits are reset on every pull.
            val e = TransactionEntity(
                month = monthText,
                id = local?.id ?: 0L,
                accountId = accountId,
                type = type,
                amountCents = amount,
                description = described,
                rawText = local?.rawText,
                tagId = tagId ?: local?.tagId,
                date = date,
                activityCategoryId = local?.activityCategoryId,
                source = local?.source ?: AccountSource.MANUAL,
                reconciliationStatus = local?.reconciliationStatus ?: ReconciliationStatus.UNMATCHED,
                entityUuid = remote.entityUuid,
                sourceTransportMessageId = local?.sourceTransportMessageId,
                sourceFingerprint = null,
                externalTransactionId = local?.externalTransactionId,
                recurrence = Recurrence.NONE,
                splits = emptyList(),
                isDeleted = false,
                createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt),
                updatedAt = Instant.parse(remote.updatedAt),
                deletedAt = local?.deletedAt
            )

            // A new transaction is inserted with id 0; an existing one is updated in place, keyed
            // by its local id.
            if (local == null) locals.insert(e) else locals.update(e)
        }
        goals.forEach { remote ->
            val locals = this.goals
            val local = locals.readGoalByExternalId(remote.entityUuid)
            if (remote.deleted) {
                if (local != null) locals.deleteById(local.id)
                return@forEach
            }
            val priority = local?.priority ?: GoalPriority.MEDIUM
            // A goal counts as achieved only when a positive target is reached; a 0 target stays
            // ACTIVE even with savedCents at 0.
            val status = if (remote.savedCents >= remote.targetCents && remote.targetCents > 0) GoalStatus.ACHIEVED else GoalStatus.ACTIVE
            val emoji = remote.emoji ?: "flag"
            val backingAccountId = local?.backingAccountId
            val entityUuid = remote.entityUuid
            val id = local?.id ?: 0L
            val name = remote.name
            val targetCents = remote.targetCents
            val savedCents = remote.savedCents
            val deadlineOn = local?.deadlineOn
            val createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt)
            val e = GoalEntity(
                backingAccountId = backingAccountId,
                entityUuid = entityUuid,
                id = id,
                name = name,
                targetCents = targetCents,
                savedCents = savedCents,
                deadlineOn = deadlineOn,
                priority = priority,
                status = status,
                emoji = emoji,
                categoryId = local?.categoryId,
                isDeleted = false,
                createdAt = createdAt,
                updatedAt = Instant.parse(remote.updatedAt),
            )
            locals.upsert(e)
        }
        debts.forEach { remote ->
            val locals = this.debts
            val local = locals.readDebtByExternalId(remote.entityUuid)
            if (remote.deleted) {
                if (local != null) locals.delete(local.id)
                return@forEach
            }
            val kind = local?.kind ?: DebtKind.OTHER
            // Without a local due date, the first ten characters of updatedAt are used, e.g.
            // "2024-05-02T10:00:00Z" gives 2024-05-02.
            val dueDate = local?.dueDate ?: LocalDate.parse(remote.updatedAt.substring(0, 10))
            val status = when {
                // Reaching originalPrincipalCents always settles the debt. Otherwise the local
                // status is kept, falling back to ON_TRACK.
                remote.paidCents >= remote.originalPrincipalCents -> DebtStatus.SETTLED
                local != null -> local.status ?: DebtStatus.ON_TRACK
                else -> DebtStatus.ON_TRACK
            }
            val e = DebtEntity(
                id = local?.id ?: 0L,
                name = remote.name,
                creditor = remote.creditor,
                kind = kind,
                principalCents = remote.principalCents,
                paidSoFarCents = remote.paidSoFarCents,
                originalPrincipalCents = remote.originalPrincipalCents,
                appliedInterestRatePercent = remote.paidCents,
                annualInterestRatePercent = remote.annualInterestRatePercent,
                effectiveInterestRate = local?.effectiveInterestRate,
                dueDate = dueDate,
                installments = remote.installments,
                interestVsPrincipal = local?.interestVsPrincipal,
                status = status,
                categoryId = local?.categoryId,
                isDeleted = false,
                createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt),
                updatedAt = Instant.parse(remote.updatedAt),
                entityUuid = remote.entityUuid
            )
            locals.upsert(e)
        }
        accounts.forEach { remote ->
            val locals = this.accounts
            val local = locals.readAccountByExternalId(remote.entityUuid)
            if (remote.deleted) {
                if (local != null) locals.delete(local.id)
                return@forEach
            }
            // A remote account the device hasn't seen becomes CHECKING in BRL; local type, brand,
            // card day and limit are kept on updates.
            val type = local?.type ?: AccountType.CHECKING
            val brand = local?.brand
            val cardClosingDay = local?.cardClosingDay
            val currency = local?.currency ?: "BRL"
            val creditLimitCents = local?.creditLimitCents
            val e = AccountEntity(
                id = local?.id ?: 0L,
                name = remote.name,
                type = type,
                brand = brand,
                openingBalanceCents = remote.balanceCents,
                cardClosingDay = cardClosingDay,
                currency = currency,
                creditLimitCents = creditLimitCents,
                externalAccountId = remote.entityUuid,
                balanceUpdatedAt = Instant.parse(remote.updatedAt),
                hidePlaceholderTransfers = local?.hidePlaceholderTransfers ?: false,
                isArchived = false,
                createdAt = local?.createdAt ?: Instant.parse(remote.updatedAt),
                updatedAt = Instant.parse(remote.updatedAt),
            )
            locals.upsert(e)
        }
    }

    private suspend fun findOrCreateTagId(name: String): Long? {
        // Blank names produce no tag, so transactions with an empty tagName keep their local tag.
        if (name.isBlank()) return null
        val existing = tags.readTagByName(name)
        if (existing != null) return existing.id
        // Tags are looked up by exact name, so names differing only in case or spacing create
        // separate tags.
        return tags.insertTag(TagEntity(name = name, color = null))
    }

    private companion object {
        private const val WEB_SYNC_ID = "__nexuro_web_sync__"
    }
}
