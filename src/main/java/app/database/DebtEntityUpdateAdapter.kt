/*
 * Writes changes to existing debt and installment rows through Room's EntityDeleteOrUpdateAdapter:
 * createQuery gives the UPDATE text and bind fills it for one entity. A single constructor index
 * drives both methods: 0 means the debts table and any other value means debt_installments, so the
 * adapter and the entity passed to it must agree. Each statement rewrites every column of the row
 * whose id matches, binding the id twice, once in SET and once in WHERE. Dates and enum values go
 * through the same DebtEnumConverter calls as the insert adapter, so inserted and updated rows
 * carry the same text forms.
 */
package app.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity

// The index picks the statement: 0 updates debts, any other value updates installments.
class DebtEntityUpdateAdapter(
    private val __debtRepository_DebtConverters: DebtEnumConverter,
    private val _updateAdapterIndex: Int
) : EntityDeleteOrUpdateAdapter<Any?>() {
    /**
     * These statements have no nullif, so the WHERE clause compares the id literally: an entity
     * with id 0 only ever matches a row whose id is 0.
     */
    override fun createQuery(): String {
        when (_updateAdapterIndex) {
            0 -> {
                // Twenty placeholders: nineteen SET values in column order, then the WHERE id.
                return "UPDATE `debts` SET `id` = ?,`name` = ?,`creditor` = ?,`kind` = ?,`originalAmountCents` = ?,`outstandingBalanceCents` = ?,`totalInstallments` = ?,`paidInstallments` = ?,`installmentAmountCents` = ?,`interestMonthlyPercent` = ?,`firstDueDate` = ?,`dueDayOfMonth` = ?,`categoryId` = ?,`status` = ?,`note` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalId` = ? WHERE `id` = ?"
            }
            else -> {
                // Thirteen placeholders: twelve SET values, then the WHERE id.
                return "UPDATE `debt_installments` SET `id` = ?,`debtId` = ?,`number` = ?,`dueDate` = ?,`amountCents` = ?,`status` = ?,`paidDate` = ?,`linkedTransactionId` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalId` = ? WHERE `id` = ?"
            }
        }
    }

    /**
     * Each branch casts the entity to the type its SQL expects. A null entity, or one of the other
     * type, throws before anything is bound.
     */
    override fun bind(
        statement: SQLiteStatement,
        entity: Any?
    ) {
        when (_updateAdapterIndex) {
            0 -> {
                val _tmpFirstDueDateStr: String?
                val _tmpStatus: String
                entity as DebtEntity
                // Position 1 sets id to the entity's own id, the same value bound to WHERE at
                // position 20, so the row keeps its key.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.creditor)
                statement.bindText(
                    4,
                    DebtEnumConverter.debtTypeName(__debtRepository_DebtConverters, entity.kind)
                )
                statement.bindLong(5, entity.originalAmountCents)
                statement.bindLong(6, entity.outstandingBalanceCents)
                statement.bindLong(7, entity.totalInstallments.toLong())
                statement.bindLong(8, entity.paidInstallments.toLong())
                statement.bindLong(9, entity.installmentAmountCents)
                // A null monthly rate overwrites any stored rate with NULL, because every column
                // is rewritten.
                val _tmpInterestMonthlyPercent: Double? = entity.interestMonthlyPercent
                if (_tmpInterestMonthlyPercent == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindDouble(10, _tmpInterestMonthlyPercent)
                }
                _tmpFirstDueDateStr = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.firstDueDate)
                if (_tmpFirstDueDateStr == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmpFirstDueDateStr)
                }
                statement.bindLong(12, entity.dueDayOfMonth.toLong())
                val _tmpCategoryId: Long? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmpCategoryId)
                }
                // The status text from debtStatusName is bound with no null branch, so the column
                // always gets a string.
                _tmpStatus = DebtEnumConverter.debtStatusName(__debtRepository_DebtConverters, entity.status)
                statement.bindText(14, _tmpStatus)
                val _tmpNote: String? = entity.note
                if (_tmpNote == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpNote)
                }
                val _tmp: Int = if (entity.isDemo) 1 else 0
                statement.bindLong(16, _tmp.toLong())
                val _tmpCreatedAt: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.createdAt)
                if (_tmpCreatedAt == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, _tmpCreatedAt)
                }
                val _tmpUpdatedAt: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.updatedAt)
                if (_tmpUpdatedAt == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, _tmpUpdatedAt)
                }
                // A null externalId clears the stored value; no column is left untouched by this
                // update.
                val _tmpExternalId: String? = entity.externalId
                if (_tmpExternalId == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindText(19, _tmpExternalId)
                }
                // WHERE id: for a debt with id 7, positions 1 and 20 both receive 7, so only row 7
                // is rewritten. If no row has that id, the statement changes nothing and raises no
                // error.
                statement.bindLong(20, entity.id)
            }
            else -> {
                val _tmpDueDateStr: String?
                entity as DebtInstallmentEntity
                // Installment branch: positions 1 to 12 are bound as in the insert adapter.
                statement.bindLong(1, entity.id)
                // debtId is part of the SET list, so the update writes whatever debt the entity
                // now names.
                statement.bindLong(2, entity.debtId)
                statement.bindLong(3, entity.number.toLong())
                _tmpDueDateStr = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.dueDate)
                if (_tmpDueDateStr == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpDueDateStr)
                }
                statement.bindLong(5, entity.amountCents)
                statement.bindText(
                    6,
                    DebtEnumConverter.paymentStateName(__debtRepository_DebtConverters, entity.status)
                )
                val _tmpPaidDateStr: String?
                _tmpPaidDateStr = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.paidDate)
                if (_tmpPaidDateStr == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpPaidDateStr)
                }
                val _tmpLinkedTransactionId: Long? = entity.linkedTransactionId
                if (_tmpLinkedTransactionId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpLinkedTransactionId)
                }
                // isDemo is stored as 1 for true and 0 for false.
                val _tmp_1: Int = if (entity.isDemo) 1 else 0
                statement.bindLong(9, _tmp_1.toLong())
                val _tmpCreatedAt_1: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.createdAt)
                if (_tmpCreatedAt_1 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpCreatedAt_1)
                }
                val _tmpUpdatedAt_1: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.updatedAt)
                if (_tmpUpdatedAt_1 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpUpdatedAt_1)
                }
                val _tmpExternalId_1: String? = entity.externalId
                if (_tmpExternalId_1 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpExternalId_1)
                }
                // Position 13 is the WHERE id and matches the value set at position 1.
                statement.bindLong(13, entity.id)
            }
        }
    }
}
