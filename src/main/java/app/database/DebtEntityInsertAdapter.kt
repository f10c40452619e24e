/*
 * Writes debt and installment entities into SQLite through Room's EntityInsertAdapter contract:
 * createQuery supplies the INSERT text and bind fills its placeholders for one entity. Both
 * methods switch on the same constructor index, so the index fixed at construction decides which
 * table is written, whether conflicts are skipped, and which entity type bind expects. Dates,
 * timestamps and enum values go through the shared DebtEnumConverter and its dateConverters, and
 * nullable values become SQL NULL. Placeholder positions in bind are matched to the column list in
 * createQuery only by number, so both must change together.
 */
package app.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity

// The index picks the statement: 0 inserts installments ignoring conflicts, 1 inserts debts,
// any other value inserts installments.
class DebtEntityInsertAdapter(
    private val __debtRepository_DebtConverters: DebtEnumConverter,
    private val _insertAdapterIndex: Int
) : EntityInsertAdapter<Any?>() {
    /**
     * Returns one of three fixed statements. In each, the first placeholder is wrapped in
     * nullif(?, 0), so an entity whose id is 0 reaches the table with a NULL id; any other id is
     * inserted as given.
     */
    override fun createQuery(): String {
        when (_insertAdapterIndex) {
            0 -> {
                // OR IGNORE makes SQLite skip, without an error, a row that hits a uniqueness or
                // primary-key conflict. An installment whose id already exists therefore leaves
                // the stored row unchanged.
                return "INSERT OR IGNORE INTO `debt_installments` (`id`,`debtId`,`number`,`dueDate`,`amountCents`,`status`,`paidDate`,`linkedTransactionId`,`isDemo`,`createdAt`,`updatedAt`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
            }
            1 -> {
                // Nineteen columns and nineteen placeholders, listed in the order that the index 1
                // branch of bind fills them for a DebtEntity.
                return "INSERT INTO `debts` (`id`,`name`,`creditor`,`kind`,`originalAmountCents`,`outstandingBalanceCents`,`totalInstallments`,`paidInstallments`,`installmentAmountCents`,`interestMonthlyPercent`,`firstDueDate`,`dueDayOfMonth`,`categoryId`,`status`,`note`,`isDemo`,`createdAt`,`updatedAt`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            }
            else -> {
                // Same column list as index 0 but without OR IGNORE, so a conflicting installment
                // makes the insert fail instead of being skipped.
                return "INSERT INTO `debt_installments` (`id`,`debtId`,`number`,`dueDate`,`amountCents`,`status`,`paidDate`,`linkedTransactionId`,`isDemo`,`createdAt`,`updatedAt`,`externalId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"
            }
        }
    }

    /**
     * Room calls this with the statement prepared from createQuery, and this when picks the branch
     * with the same index. The entity's runtime type therefore has to match the index, or the cast
     * in the branch throws.
     */
    override fun bind(
        statement: SQLiteStatement,
        entity: Any?
    ) {
        when (_insertAdapterIndex) {
            0 -> {
                val _tmpDueDateStr: String?
                entity as DebtInstallmentEntity
                // Position 1 feeds nullif(?, 0): an id of 0 is stored as NULL, and an id of 15 is
                // stored as 15.
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.debtId)
                statement.bindLong(3, entity.number.toLong())
                // If the date converter returns null, column 4 (dueDate) gets SQL NULL; otherwise
                // it gets the converted text.
                _tmpDueDateStr = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.dueDate)
                if (_tmpDueDateStr == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpDueDateStr)
                }
                statement.bindLong(5, entity.amountCents)
                // Status is bound as the text from paymentStateName with no null branch, so this
                // column always receives a string.
                statement.bindText(
                    6,
                    DebtEnumConverter.paymentStateName(__debtRepository_DebtConverters, entity.status)
                )
                // The paid date follows the same null-or-text rule as the due date, going into
                // position 7.
                val _tmpPaidDateStr: String?
                _tmpPaidDateStr = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.paidDate)
                if (_tmpPaidDateStr == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpPaidDateStr)
                }
                // Null leaves the installment unlinked as SQL NULL; a value is bound as an
                // integer.
                val _tmpLinkedTransactionId: Long? = entity.linkedTransactionId
                if (_tmpLinkedTransactionId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpLinkedTransactionId)
                }
                // Booleans are stored as integers: true as 1 and false as 0.
                val _tmp: Int = if (entity.isDemo) 1 else 0
                statement.bindLong(9, _tmp.toLong())
                // Timestamps are bound as the Long from toEpochMillis; a null result becomes SQL
                // NULL in column 10.
                val _tmpCreatedAt: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.createdAt)
                if (_tmpCreatedAt == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpCreatedAt)
                }
                val _tmpUpdatedAt: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.updatedAt)
                if (_tmpUpdatedAt == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpUpdatedAt)
                }
                val _tmpExternalId: String? = entity.externalId
                if (_tmpExternalId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpExternalId)
                }
            }
            // Debt branch: each of the 19 positions lines up with the index 1 column list. For
            // example, position 4 is kind, 10 is interestMonthlyPercent and 14 is status.
            1 -> {
                val _tmpFirstDueDateStr: String?
                val _tmpStatus: String
                entity as DebtEntity
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.creditor)
                // Kind is stored as the text returned by debtTypeName for this converter.
                statement.bindText(
                    4,
                    DebtEnumConverter.debtTypeName(__debtRepository_DebtConverters, entity.kind)
                )
                statement.bindLong(5, entity.originalAmountCents)
                statement.bindLong(6, entity.outstandingBalanceCents)
                statement.bindLong(7, entity.totalInstallments.toLong())
                statement.bindLong(8, entity.paidInstallments.toLong())
                statement.bindLong(9, entity.installmentAmountCents)
                // A null rate is stored as NULL rather than 0.0, so the table keeps "no rate
                // given" distinct from a zero rate.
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
                // The Int is widened to Long and written with no range check, so values such as 0
                // or 31 are stored exactly as held by the entity.
                statement.bindLong(12, entity.dueDayOfMonth.toLong())
                val _tmpCategoryId: Long? = entity.categoryId
                if (_tmpCategoryId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindLong(13, _tmpCategoryId)
                }
                // The status text from debtStatusName is bound with no null branch.
                _tmpStatus = DebtEnumConverter.debtStatusName(__debtRepository_DebtConverters, entity.status)
                statement.bindText(14, _tmpStatus)
                val _tmpNote: String? = entity.note
                if (_tmpNote == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmpNote)
                }
                // isDemo is stored as 1 or 0, as in the installment branch.
                val _tmp_1: Int = if (entity.isDemo) 1 else 0
                statement.bindLong(16, _tmp_1.toLong())
                val _tmpCreatedAt_1: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.createdAt)
                if (_tmpCreatedAt_1 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, _tmpCreatedAt_1)
                }
                val _tmpUpdatedAt_1: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.updatedAt)
                if (_tmpUpdatedAt_1 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindLong(18, _tmpUpdatedAt_1)
                }
                val _tmpExternalId_1: String? = entity.externalId
                if (_tmpExternalId_1 == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindText(19, _tmpExternalId_1)
                }
            }
            else -> {
                // The same bindings as index 0. The two branches differ only in the SQL that
                // createQuery returns for each index.
                val _tmpDueDateStr_3: String?
                entity as DebtInstallmentEntity
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.debtId)
                statement.bindLong(3, entity.number.toLong())
                _tmpDueDateStr_3 = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.dueDate)
                if (_tmpDueDateStr_3 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmpDueDateStr_3)
                }
                statement.bindLong(5, entity.amountCents)
                statement.bindText(
                    6,
                    DebtEnumConverter.paymentStateName(__debtRepository_DebtConverters, entity.status)
                )
                val _tmpPaidDateStr_1: String?
                _tmpPaidDateStr_1 = __debtRepository_DebtConverters.dateConverters.fromLocalDate(entity.paidDate)
                if (_tmpPaidDateStr_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpPaidDateStr_1)
                }
                val _tmpLinkedTransactionId_1: Long? = entity.linkedTransactionId
                if (_tmpLinkedTransactionId_1 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, _tmpLinkedTransactionId_1)
                }
                val _tmp_2: Int = if (entity.isDemo) 1 else 0
                statement.bindLong(9, _tmp_2.toLong())
                val _tmpCreatedAt_3: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.createdAt)
                if (_tmpCreatedAt_3 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmpCreatedAt_3)
                }
                val _tmpUpdatedAt_3: Long? = __debtRepository_DebtConverters.dateConverters.toEpochMillis(entity.updatedAt)
                if (_tmpUpdatedAt_3 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmpUpdatedAt_3)
                }
                val _tmpExternalId_3: String? = entity.externalId
                if (_tmpExternalId_3 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmpExternalId_3)
                }
            }
        }
    }
}
