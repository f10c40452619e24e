/*
 * Converts between database entities and domain models. Cent amounts are wrapped in Money on the
 * way in and read back through .cents on the way out. Nullable amounts go through let, so a null
 * stays null in both directions. Every argument is positional, so reordering a constructor's
 * parameters silently swaps fields of the same type. The toEntity functions take the current
 * instant and use it as the update time, and also as the creation time when the model has none.
 */
package app.mapping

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
import app.debt.model.PlannedExpenseEntity
import app.debt.model.TransactionEntity
import app.finance2.Account
import app.finance2.BankConnection
import app.finance2.Bill
import app.finance2.Category
import app.finance2.ChatMessage
import app.finance2.CreditCard
import app.finance2.Debt
import app.finance2.DebtInstallment
import app.finance2.GoalRecord
import app.finance2.Invoice
import app.finance2.PlannedExpense
import app.finance2.Transaction
import app.money.Money
import java.time.Instant

// Rows of the database and the app's domain types, one to the other; amounts in cents are Money.

fun AccountEntity.toAccount() = Account(id, name, type, institution, Money(currentBalanceCents), availableBalanceCents?.let(::Money),
    currency, bankConnectionId, externalAccountId, lastSyncAt, archived, isDemo)

/**
 * Both trailing timestamp arguments are now, so each save stamps the row's creation and update
 * slots with the current instant.
 */
fun Account.toEntity(now: Instant) = AccountEntity(id, name, type, institution, currentBalance.cents, availableBalance?.cents, currency,
    bankConnectionId, externalAccountId, lastSyncAt, archived, isDemo, now, now)

fun CategoryEntity.toCategory() = Category(id, name, parentId, iconKey, colorHex, isIncome, isSystem, sortOrder)

fun Category.toEntity() = CategoryEntity(id, name, parentId, iconKey, colorHex, isIncome, isSystem, sortOrder)

fun TransactionEntity.toTransaction() = Transaction(id, accountId, type, Money(amountCents), description, merchant, categoryId,
    transactionDate, competenceMonth, postedAt, source, reconciliationStatus, externalId, transferGroupId, transferDirection, note,
    recurrence, tags, isDemo, createdAt, updatedAt, organizationId)

/**
 * Instant.EPOCH marks a transaction that has no creation time yet. It gets now, while any other
 * createdAt is kept, so re-saving a stored row changes only its update time.
 */
fun Transaction.toEntity(now: Instant) = TransactionEntity(id, accountId, type, amount.cents, description, merchant, categoryId,
    transactionDate, competenceMonth, postedAt, source, reconciliationStatus, externalId, transferGroupId, transferDirection, note,
    recurrence, tags, isDemo, if (createdAt == Instant.EPOCH) now else createdAt, now, organizationId)

fun DebtEntity.toDebt() = Debt(id, name, creditor, kind, Money(originalAmountCents), Money(outstandingBalanceCents), totalInstallments,
    paidInstallments, Money(installmentAmountCents), interestMonthlyPercent, firstDueDate, dueDayOfMonth, categoryId, status, note,
    isDemo, createdAt, updatedAt)

/**
 * The same EPOCH rule sets the creation time. The final argument is always null.
 */
fun Debt.toEntity(now: Instant) = DebtEntity(id, name, creditor, kind, originalAmount.cents, outstandingBalance.cents, totalInstallments,
    paidInstallments, installmentAmount.cents, interestMonthlyPercent, firstDueDate, dueDayOfMonth, categoryId, status, note, isDemo,
    if (createdAt == Instant.EPOCH) now else createdAt, now, null)

fun DebtInstallmentEntity.toDebtInstallment() = DebtInstallment(id, debtId, number, dueDate, Money(amountCents), status, paidDate,
    linkedTransactionId, isDemo)

fun DebtInstallment.toEntity(now: Instant) = DebtInstallmentEntity(id, debtId, number, dueDate, amount.cents, status, paidDate,
    linkedTransactionId, isDemo, now, now, null)

/**
 * A goal row becomes a Bill: accumulatedAmountCents maps to the saved amount and
 * monthlyContributionCents to an optional monthly contribution.
 */
fun GoalEntity.toBill() = Bill(id, name, Money(targetAmountCents), Money(accumulatedAmountCents), monthlyContributionCents?.let(::Money),
    targetDate, priority, status, iconKey, note, isDemo, createdAt, updatedAt)

/**
 * The field names differ between the two types (savedAmount, deadline, icon, notes), but the
 * positions line up with the entity's accumulated amount, target date, icon key and note.
 */
fun Bill.toEntity(now: Instant) = GoalEntity(id, name, targetAmount.cents, savedAmount.cents, monthlyContribution?.cents, deadline,
    priority, status, icon, notes, isDemo, if (createdAt == Instant.EPOCH) now else createdAt, now, null)

/**
 * Only the entity-to-model direction exists for contributions, and createdAt is copied as stored.
 */
fun GoalContributionEntity.toGoalRecord() = GoalRecord(id, goalId, Money(amountCents), date, source, note, createdAt)

fun CreditCardEntity.toCreditCard() = CreditCard(id, name, institution, Money(limitCents), availableLimitCents?.let(::Money), closingDay,
    dueDay, accountId, isDemo, externalAccountId, organizationId)

/**
 * A card's creation and update times are both set to now on every save, just like accounts.
 */
fun CreditCard.toEntity(now: Instant) = CreditCardEntity(id, name, institution, limit.cents, availableLimit?.cents, closingDay, dueDay,
    accountId, isDemo, now, now, externalAccountId, organizationId)

fun InvoiceEntity.toInvoice() = Invoice(id, creditCardId, competenceMonth, Money(totalCents), dueDate, Money(paidAmountCents), paidDate,
    isDemo, externalBillId)

/**
 * The Invoice's paidAt goes into the entity slot that toInvoice reads back as paidDate.
 */
fun Invoice.toEntity(now: Instant) = InvoiceEntity(id, creditCardId, competenceMonth, total.cents, dueDate, paidAmount.cents, paidAt,
    isDemo, now, now, externalBillId)

/**
 * Planned expenses, bank connections and chat messages are only read from rows here; there is no
 * reverse mapping for them.
 */
fun PlannedExpenseEntity.toPlannedExpense() = PlannedExpense(id, description, Money(amountCents), dueDate, categoryId, essential,
    recurrence, status, linkedTransactionId, isDemo)

fun BankConnectionEntity.toBankConnection() = BankConnection(id, providerKey, providerItemId, institutionName, status, lastSyncAt,
    organizationId)

fun ChatMessageEntity.toChatMessage() = ChatMessage(id, text, fromUser, timestamp, imageUri, fromVoice)
