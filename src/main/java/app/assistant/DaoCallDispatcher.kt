package app.assistant

import android.net.ConnectivityManager
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.backup.BackupViewModel
import app.bank.BankStatusPresentation
import app.bank.BankStatusUi
import app.confirmemail.ui.NewsletterViewModel
import app.database.AccountDaoImpl
import app.database.BankConnectionDaoImpl
import app.database.CategoryDaoImpl
import app.database.ChatMessageDaoImpl
import app.database.CreditCardDaoImpl
import app.database.DebtDaoImpl
import app.database.GoalContributionDaoImpl
import app.database.GoalDaoImpl
import app.database.ReconciliationDaoImpl
import app.database.SmsTemplateDaoImpl
import app.database.SyncStateDaoImpl
import app.debt.model.AccountEntity
import app.debt.model.BankConnectionEntity
import app.debt.model.CategoryEntity
import app.debt.model.ChatMessageEntity
import app.debt.model.CreditCardEntity
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity
import app.debt.model.GoalContributionEntity
import app.debt.model.GoalEntity
import app.debt.model.InvoiceEntity
import app.debt.model.ReconciliationEntity
import app.debt.model.SmsTemplateEntity
import app.debt.model.SyncStateEntity
import app.finance2.NotificationSettings
import app.finance2.NotificationType
import app.finance2.User
import app.imagecache.ImageCache
import app.lock.LockViewModel
import app.navigation.NavigationAction
import app.notifications.NotificationSettingsViewModel
import app.provider.model.ProviderConnection
import app.ui.NetworkCallbackHandle
import java.time.LocalDate
import kotlinx.coroutines.launch

/**
 * Shared function object for UI callbacks and Room DAO calls; [kind] selects the branch,
 * [first] and [second] are the captured values.
 */
class DaoCallDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {
    /**
     * Each branch casts [first], [second] and [p1] to the types that branch expects, so the value
     * passed for a given [kind] must match those casts or a ClassCastException is thrown at call
     * time. Any kind above 28 falls through to the last branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val stateHolder = first as VoiceRecorder
            val state = second as MutableState<String?>
            if (p1 as Boolean) {
                state.value = stateHolder.startRecording()
            }
            Unit
        }
        1 -> {
            val viewModel = first as NewsletterViewModel
            val optInState = second as State<User?>
            val optIn = p1 as Boolean

            val email = optInState.value?.email
            // The opt-in change runs inside viewModelScope, so it is cancelled if the view model
            // is cleared before it finishes.
            viewModel.viewModelScope.launch {
                viewModel.setNewsletterOptIn(optIn, email)
            }
            Unit
        }
        2 -> {
            val viewModel = first as BackupViewModel
            val passwordState = second as State<CharArray?>
            val uri = p1 as Uri?
            if (uri != null) {
                // The password is read at the moment a file is picked, so edits made before
                // picking are used.
                val password = passwordState.value
                viewModel.launchTask { viewModel.restoreBackup(uri, password) }
            }
            Unit
        }
        3 -> {
            val connection = first as ProviderConnection
            val presentation = second as BankStatusPresentation
            val receiver = p1 as SemanticsPropertyReceiver
            val bankName = presentation.bankName
            val lastSyncAt = connection.lastSyncAt
            receiver.contentDescription =
                if (lastSyncAt != null) "Banco " + bankName + " h\u00e1 " + BankStatusUi.formatElapsed(lastSyncAt) else bankName
            Unit
        }
        4 -> {
            val connectivityManager = first as ConnectivityManager
            val onlineState = second as MutableState<Boolean>
            val scope = p1 as DisposableEffectScope
            val callback = NetworkCallbackHandle(0, connectivityManager, onlineState)
            connectivityManager.registerDefaultNetworkCallback(callback)
            // This branch returns the DisposableEffectResult from onDispose instead of Unit, which
            // is what a DisposableEffect block must produce.
            scope.onDispose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
        5 -> {
            val navController = first as NavController
            val menuVisible = second as MutableState<Boolean>
            val action = p1 as NavigationAction
            menuVisible.value = false
            // Each action maps to a fixed route string; a new NavigationAction value needs a
            // matching branch here for the when to stay exhaustive.
            when (action) {
                NavigationAction.ADD_EXPENSE -> navController.navigate("tx/new/expense")
                NavigationAction.ADD_INCOME -> navController.navigate("tx/new/income")
                NavigationAction.ADD_TRANSFER -> navController.navigate("tx/new/transfer")
                NavigationAction.ADD_DEBT -> navController.navigate("debt/new")
            }
            Unit
        }
        6 -> {
            val selectedDayNumberState = second as MutableState<Int?>
            selectedDayNumberState.value = p1 as Int
            Unit
        }
        7 -> {
            // Removes the pending delayed-show runnable from the holder's view, so it does not run
            // after this callback.
            val holder = first as ImageCache.Holder
            val delayedShowRunnable = second as Runnable
            holder.view.removeCallbacks(delayedShowRunnable)
            Unit
        }
        8 -> {
            val owner = first as LifecycleOwner
            val lockViewModel = second as LockViewModel
            val scope = p1 as DisposableEffectScope
            val observer =
                LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        lockViewModel.checkLock()
                    }
                }
            // The observer is added when the effect starts and removed on dispose, so one effect
            // holds at most one observer.
            owner.lifecycle.addObserver(observer)
            scope.onDispose {
                owner.lifecycle.removeObserver(observer)
            }
        }
        9 -> {
            val viewModel = first as NotificationSettingsViewModel
            val type = second as NotificationType
            val enabled = p1 as Boolean
            viewModel.setTypeEnabled(type, enabled)
            Unit
        }
        10 -> {
            val viewModel = first as NotificationSettingsViewModel
            val settings = second as NotificationSettings
            val enabled = p1 as Boolean
            viewModel.setQuietHours(enabled, settings.dailyLimit, settings.quietEndHour)
            Unit
        }
        11 -> {
            val dao = first as AccountDaoImpl
            val account = second as AccountEntity
            val connection = p1 as SQLiteConnection
            dao.accountInsertAdapter.insertAndReturnId(connection, account)
        }
        12 -> {
            val externalAccountId = first as String
            val dao = second as AccountDaoImpl
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM accounts WHERE externalAccountId = ?")
            try {
                stmt.bindText(1, externalAccountId)
                // Column indexes are resolved once, before stepping, and getColumnIndexOrThrow
                // fails fast if the SELECT * shape no longer has a named column.
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val nameIndex = getColumnIndexOrThrow(stmt, "name")
                val typeIndex = getColumnIndexOrThrow(stmt, "type")
                val institutionIndex = getColumnIndexOrThrow(stmt, "institution")
                val currentBalanceIndex = getColumnIndexOrThrow(stmt, "currentBalanceCents")
                val availableBalanceIndex = getColumnIndexOrThrow(stmt, "availableBalanceCents")
                val currencyIndex = getColumnIndexOrThrow(stmt, "currency")
                val bankConnectionIdIndex = getColumnIndexOrThrow(stmt, "bankConnectionId")
                val externalAccountIdIndex = getColumnIndexOrThrow(stmt, "externalAccountId")
                val lastSyncAtIndex = getColumnIndexOrThrow(stmt, "lastSyncAt")
                val archivedIndex = getColumnIndexOrThrow(stmt, "archived")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                // One step is enough here: a row becomes an AccountEntity, and an empty result
                // gives null instead of throwing.
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val name = stmt.getText(nameIndex)
                    val type = AccountDaoImpl.stringToAccountType(stmt.getText(typeIndex))
                    val institution = if (stmt.isNull(institutionIndex)) null else stmt.getText(institutionIndex)
                    val currentBalanceCents = stmt.getLong(currentBalanceIndex)
                    val availableBalanceCents =
                        if (stmt.isNull(availableBalanceIndex)) null else stmt.getLong(availableBalanceIndex)
                    val currency = stmt.getText(currencyIndex)
                    val bankConnectionId =
                        if (stmt.isNull(bankConnectionIdIndex)) null else stmt.getLong(bankConnectionIdIndex)
                    val externalId =
                        if (stmt.isNull(externalAccountIdIndex)) null else stmt.getText(externalAccountIdIndex)
                    val lastSyncAtMillis = if (stmt.isNull(lastSyncAtIndex)) null else stmt.getLong(lastSyncAtIndex)
                    val lastSyncAt = dao.converters.toInstant(lastSyncAtMillis)
                    // SQLite has no boolean type; any non-zero integer reads as true, so 1 and 2
                    // both map to true and only 0 maps to false.
                    val archived = stmt.getLong(archivedIndex).toInt() != 0
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    // createdAt and updatedAt are required on the entity, so a NULL in either
                    // column aborts the read with IllegalStateException instead of yielding a
                    // partial entity.
                    val createdAt = dao.converters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.converters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    AccountEntity(
                        id, name, type, institution, currentBalanceCents, availableBalanceCents, currency,
                        bankConnectionId, externalId, lastSyncAt, archived, isDemo, createdAt, updatedAt
                    )
                } else {
                    null
                }
            } finally {
                // The statement is closed in finally, so it is released on the empty-result path
                // and when a required column is NULL and the read throws.
                stmt.close()
            }
        }
        13 -> {
            val dao = first as BankConnectionDaoImpl
            val bankConnection = second as BankConnectionEntity
            val connection = p1 as SQLiteConnection
            dao.bankConnectionInsertAdapter.insertAndReturnId(connection, bankConnection)
        }
        14 -> {
            val providerItemId = first as String
            val dao = second as BankConnectionDaoImpl
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM bank_connections WHERE providerItemId = ?")
            try {
                stmt.bindText(1, providerItemId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val providerKeyIndex = getColumnIndexOrThrow(stmt, "providerKey")
                val providerItemIdIndex = getColumnIndexOrThrow(stmt, "providerItemId")
                val institutionNameIndex = getColumnIndexOrThrow(stmt, "institutionName")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val lastSyncAtIndex = getColumnIndexOrThrow(stmt, "lastSyncAt")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val organizationIdIndex = getColumnIndexOrThrow(stmt, "organizationId")
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val providerKey = stmt.getText(providerKeyIndex)
                    val itemId = if (stmt.isNull(providerItemIdIndex)) null else stmt.getText(providerItemIdIndex)
                    val institutionName = stmt.getText(institutionNameIndex)
                    val status = BankConnectionDaoImpl.stringToConnectionStatus(stmt.getText(statusIndex))
                    val lastSyncAtMillis = if (stmt.isNull(lastSyncAtIndex)) null else stmt.getLong(lastSyncAtIndex)
                    val lastSyncAt = dao.converters.toInstant(lastSyncAtMillis)
                    val createdAt = dao.converters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.converters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val organizationId =
                        if (stmt.isNull(organizationIdIndex)) null else stmt.getText(organizationIdIndex)
                    BankConnectionEntity(
                        id, providerKey, itemId, institutionName, status, lastSyncAt, createdAt, updatedAt,
                        organizationId
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        15 -> {
            val dao = first as CategoryDaoImpl
            val category = second as CategoryEntity
            val connection = p1 as SQLiteConnection
            dao.categoryInsertAdapter.insertAndReturnId(connection, category)
        }
        16 -> {
            val dao = first as ChatMessageDaoImpl
            val message = second as ChatMessageEntity
            val connection = p1 as SQLiteConnection
            dao.chatMessageUpsertAdapter.upsertAndReturnId(connection, message)
        }
        17 -> {
            val dao = first as CreditCardDaoImpl
            val card = second as CreditCardEntity
            val connection = p1 as SQLiteConnection
            dao.creditCardInsertAdapter.insertAndReturnId(connection, card)
        }
        18 -> {
            val dao = first as CreditCardDaoImpl
            val invoice = second as InvoiceEntity
            val connection = p1 as SQLiteConnection
            dao.invoiceInsertAdapter.insertAndReturnId(connection, invoice)
        }
        19 -> {
            val dao = first as DebtDaoImpl
            val debt = second as DebtEntity
            val connection = p1 as SQLiteConnection
            dao.debtInsertAdapter.insertAndReturnId(connection, debt)
        }
        20 -> {
            val externalId = first as String
            val dao = second as DebtDaoImpl
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM debts WHERE externalId = ? LIMIT 1")
            try {
                stmt.bindText(1, externalId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val nameIndex = getColumnIndexOrThrow(stmt, "name")
                val creditorIndex = getColumnIndexOrThrow(stmt, "creditor")
                val kindIndex = getColumnIndexOrThrow(stmt, "kind")
                val originalAmountIndex = getColumnIndexOrThrow(stmt, "originalAmountCents")
                val outstandingBalanceIndex = getColumnIndexOrThrow(stmt, "outstandingBalanceCents")
                val totalInstallmentsIndex = getColumnIndexOrThrow(stmt, "totalInstallments")
                val paidInstallmentsIndex = getColumnIndexOrThrow(stmt, "paidInstallments")
                val installmentAmountIndex = getColumnIndexOrThrow(stmt, "installmentAmountCents")
                val interestIndex = getColumnIndexOrThrow(stmt, "interestMonthlyPercent")
                val firstDueDateIndex = getColumnIndexOrThrow(stmt, "firstDueDate")
                val dueDayIndex = getColumnIndexOrThrow(stmt, "dueDayOfMonth")
                val categoryIdIndex = getColumnIndexOrThrow(stmt, "categoryId")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val noteIndex = getColumnIndexOrThrow(stmt, "note")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val name = stmt.getText(nameIndex)
                    val creditor = stmt.getText(creditorIndex)
                    val debtKind = DebtDaoImpl.stringToDebtKind(stmt.getText(kindIndex))
                    val originalAmountCents = stmt.getLong(originalAmountIndex)
                    val outstandingBalanceCents = stmt.getLong(outstandingBalanceIndex)
                    // Counts and the due day are stored as 64-bit integers and narrowed with
                    // toInt, so values outside the Int range wrap instead of failing.
                    val totalInstallments = stmt.getLong(totalInstallmentsIndex).toInt()
                    val paidInstallments = stmt.getLong(paidInstallmentsIndex).toInt()
                    val installmentAmountCents = stmt.getLong(installmentAmountIndex)
                    // The interest rate is read as a double only when present; NULL stays null and
                    // is not taken as zero.
                    val interestMonthlyPercent = if (stmt.isNull(interestIndex)) null else stmt.getDouble(interestIndex)
                    val firstDueDateText = if (stmt.isNull(firstDueDateIndex)) null else stmt.getText(firstDueDateIndex)
                    // firstDueDate is required, so a NULL column or a value the converter turns
                    // into null throws IllegalStateException.
                    val firstDueDate = dao.converters.toLocalDate(firstDueDateText)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    val dueDayOfMonth = stmt.getLong(dueDayIndex).toInt()
                    val categoryId = if (stmt.isNull(categoryIdIndex)) null else stmt.getLong(categoryIdIndex)
                    val status = DebtDaoImpl.stringToDebtStatus(stmt.getText(statusIndex))
                    val note = if (stmt.isNull(noteIndex)) null else stmt.getText(noteIndex)
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    val createdAt = dao.converters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.converters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val debtExternalId = if (stmt.isNull(externalIdIndex)) null else stmt.getText(externalIdIndex)
                    DebtEntity(
                        id, name, creditor, debtKind, originalAmountCents, outstandingBalanceCents,
                        totalInstallments, paidInstallments, installmentAmountCents, interestMonthlyPercent,
                        firstDueDate, dueDayOfMonth, categoryId, status, note, isDemo, createdAt, updatedAt,
                        debtExternalId
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        21 -> {
            val dao = first as DebtDaoImpl
            val installment = second as DebtInstallmentEntity
            val connection = p1 as SQLiteConnection
            dao.installmentInsertAdapter.insertAndReturnId(connection, installment)
        }
        22 -> {
            val dao = first as DebtDaoImpl
            val installments = second as ArrayList<DebtInstallmentEntity>
            val connection = p1 as SQLiteConnection
            dao.installmentsInsertAdapter.insert(connection, installments)
            Unit
        }
        23 -> {
            val dao = first as DebtDaoImpl
            val todayDate = second as LocalDate
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare(
                "\n        SELECT * FROM debt_installments\n        WHERE status = 'PENDING' AND dueDate <= ?\n        ORDER BY dueDate\n        "
            )
            try {
                // The converter result is nullable, so a null date binds SQL NULL; then "dueDate
                // <= NULL" matches no row and the list comes back empty.
                val dueDateText = dao.converters.fromLocalDate(todayDate)
                if (dueDateText == null) {
                    stmt.bindNull(1)
                } else {
                    stmt.bindText(1, dueDateText)
                }
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val debtIdIndex = getColumnIndexOrThrow(stmt, "debtId")
                val numberIndex = getColumnIndexOrThrow(stmt, "number")
                val dueDateIndex = getColumnIndexOrThrow(stmt, "dueDate")
                val amountIndex = getColumnIndexOrThrow(stmt, "amountCents")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val paidDateIndex = getColumnIndexOrThrow(stmt, "paidDate")
                val linkedTransactionIdIndex = getColumnIndexOrThrow(stmt, "linkedTransactionId")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                val todayTasks = ArrayList<DebtInstallmentEntity>()
                // Unlike the single-row lookups, this loops over every row, keeping the ORDER BY
                // dueDate order in the list.
                while (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val debtId = stmt.getLong(debtIdIndex)
                    val number = stmt.getLong(numberIndex).toInt()
                    // dueDate is required on the entity, so a NULL there throws even though the
                    // WHERE clause already compares against it.
                    val dueDate = dao.converters.toLocalDate(
                        if (stmt.isNull(dueDateIndex)) null else stmt.getText(dueDateIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                    val amountCents = stmt.getLong(amountIndex)
                    val status = DebtDaoImpl.stringToInstallmentStatus(stmt.getText(statusIndex))
                    // paidDate stays nullable because a pending installment normally has no
                    // payment date, so no throw is needed here.
                    val paidDate = dao.converters.toLocalDate(
                        if (stmt.isNull(paidDateIndex)) null else stmt.getText(paidDateIndex)
                    )
                    val linkedTransactionId =
                        if (stmt.isNull(linkedTransactionIdIndex)) null else stmt.getLong(linkedTransactionIdIndex)
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    val createdAt = dao.converters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.converters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val externalId = if (stmt.isNull(externalIdIndex)) null else stmt.getText(externalIdIndex)
                    todayTasks.add(
                        DebtInstallmentEntity(
                            id, debtId, number, dueDate, amountCents, status, paidDate, linkedTransactionId,
                            isDemo, createdAt, updatedAt, externalId
                        )
                    )
                }
                todayTasks
            } finally {
                stmt.close()
            }
        }
        24 -> {
            val dao = first as GoalContributionDaoImpl
            val contribution = second as GoalContributionEntity
            val connection = p1 as SQLiteConnection
            dao.contributionUpsertAdapter.upsertAndReturnId(connection, contribution)
        }
        25 -> {
            val dao = first as GoalDaoImpl
            val goal = second as GoalEntity
            val connection = p1 as SQLiteConnection
            dao.goalInsertAdapter.insertAndReturnId(connection, goal)
        }
        26 -> {
            val externalId = first as String
            val dao = second as GoalDaoImpl
            val connection = p1 as SQLiteConnection
            val stmt = connection.prepare("SELECT * FROM goals WHERE externalId = ? LIMIT 1")
            try {
                stmt.bindText(1, externalId)
                val idIndex = getColumnIndexOrThrow(stmt, "id")
                val nameIndex = getColumnIndexOrThrow(stmt, "name")
                val targetAmountIndex = getColumnIndexOrThrow(stmt, "targetAmountCents")
                val accumulatedAmountIndex = getColumnIndexOrThrow(stmt, "accumulatedAmountCents")
                val monthlyContributionIndex = getColumnIndexOrThrow(stmt, "monthlyContributionCents")
                val targetDateIndex = getColumnIndexOrThrow(stmt, "targetDate")
                val priorityIndex = getColumnIndexOrThrow(stmt, "priority")
                val statusIndex = getColumnIndexOrThrow(stmt, "status")
                val iconKeyIndex = getColumnIndexOrThrow(stmt, "iconKey")
                val noteIndex = getColumnIndexOrThrow(stmt, "note")
                val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                if (stmt.step()) {
                    val id = stmt.getLong(idIndex)
                    val name = stmt.getText(nameIndex)
                    val targetAmountCents = stmt.getLong(targetAmountIndex)
                    val accumulatedAmountCents = stmt.getLong(accumulatedAmountIndex)
                    val monthlyContributionCents =
                        if (stmt.isNull(monthlyContributionIndex)) null else stmt.getLong(monthlyContributionIndex)
                    val targetDateText = if (stmt.isNull(targetDateIndex)) null else stmt.getText(targetDateIndex)
                    // targetDate is optional on the goal, so a NULL column yields a null date and
                    // does not throw.
                    val targetDate = dao.converters.toLocalDate(targetDateText)
                    val priority = GoalDaoImpl.stringToGoalPriority(stmt.getText(priorityIndex))
                    val status = GoalDaoImpl.stringToGoalStatus(stmt.getText(statusIndex))
                    val iconKey = stmt.getText(iconKeyIndex)
                    val note = if (stmt.isNull(noteIndex)) null else stmt.getText(noteIndex)
                    val isDemo = stmt.getLong(isDemoIndex).toInt() != 0
                    val createdAt = dao.converters.toInstant(
                        if (stmt.isNull(createdAtIndex)) null else stmt.getLong(createdAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val updatedAt = dao.converters.toInstant(
                        if (stmt.isNull(updatedAtIndex)) null else stmt.getLong(updatedAtIndex)
                    ) ?: throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                    val goalExternalId = if (stmt.isNull(externalIdIndex)) null else stmt.getText(externalIdIndex)
                    GoalEntity(
                        id, name, targetAmountCents, accumulatedAmountCents, monthlyContributionCents, targetDate,
                        priority, status, iconKey, note, isDemo, createdAt, updatedAt, goalExternalId
                    )
                } else {
                    null
                }
            } finally {
                stmt.close()
            }
        }
        27 -> {
            val dao = first as ReconciliationDaoImpl
            val reconciliation = second as ReconciliationEntity
            val connection = p1 as SQLiteConnection
            dao.reconciliationInsertAdapter.insertAndReturnId(connection, reconciliation)
        }
        28 -> {
            val dao = first as SyncStateDaoImpl
            val summary = second as SyncStateEntity
            val connection = p1 as SQLiteConnection
            dao.syncStateUpsertAdapter.upsert(connection, summary)
            Unit
        }
        else -> {
            val dao = first as SmsTemplateDaoImpl
            val templates = second as ArrayList<SmsTemplateEntity>
            val connection = p1 as SQLiteConnection
            // Same as the installment bulk insert: every template in the list is written and no
            // ids are returned.
            dao.templateInsertAdapter.insert(connection, templates)
            Unit
        }
    }
}
