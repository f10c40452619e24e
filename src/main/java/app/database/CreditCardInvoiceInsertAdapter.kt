/*
 * Binds an entity's fields to the positional parameters of an INSERT into credit_cards or
 * invoices, with tableIndex choosing both the bind layout in bind and the SQL in createQuery. The
 * two methods form a matched pair: parameter N in bind must be column N in the list in
 * createQuery, so adding or reordering a column means changing both. The cards' timestamps and the
 * invoice timestamps and paid date go through the holder's dateConverters.
 */
package app.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.debt.model.CreditCardEntity
import app.debt.model.InvoiceEntity

/**
 * Insert adapter for credit cards (index 0) or invoices (any other index).
 */
class CreditCardInvoiceInsertAdapter(
    private val database: DualStateHolder,
    private val tableIndex: Int
) : EntityInsertAdapter<Any>() {

    override fun bind(statement: SQLiteStatement, entity: Any) {

        when (tableIndex) {

            0 -> {
                // The cast throws ClassCastException when the entity does not match tableIndex;
                // after it, entity is smart-cast for the rest of the branch.
                entity as CreditCardEntity
                // This local shadows the database property, so from here on database means the
                // date converters.
                val database = database.dateConverters
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                val _tmpInstitution = entity.institution
                // Each nullable field binds SQL NULL instead of a placeholder value, so the column
                // stays NULL and the readers map it back to null.
                if (_tmpInstitution == null) statement.bindNull(3) else statement.bindText(3, _tmpInstitution)
                statement.bindLong(4, entity.limitCents)
                val _tmpAvailableLimitCents = entity.availableLimitCents
                if (_tmpAvailableLimitCents == null) statement.bindNull(5) else statement.bindLong(5, _tmpAvailableLimitCents)
                statement.bindLong(6, entity.closingDay.toLong())
                statement.bindLong(7, entity.dueDay.toLong())
                val _tmpAccountId = entity.accountId
                if (_tmpAccountId == null) statement.bindNull(8) else statement.bindLong(8, _tmpAccountId)
                // Booleans are stored as 1 or 0, and the query classes read them back with a
                // nonzero test.
                statement.bindLong(9, if (entity.isDemo) 1L else 0L)
                // Timestamps go through toEpochMillis. A null result is bound as NULL, which the
                // readers reject for createdAt and updatedAt.
                val _tmp = database.toEpochMillis(entity.createdAt)
                if (_tmp == null) statement.bindNull(10) else statement.bindLong(10, _tmp)
                val _tmp_1 = database.toEpochMillis(entity.updatedAt)
                if (_tmp_1 == null) statement.bindNull(11) else statement.bindLong(11, _tmp_1)
                val _tmpExternalAccountId = entity.externalAccountId
                if (_tmpExternalAccountId == null) statement.bindNull(12) else statement.bindText(12, _tmpExternalAccountId)
                val _tmpOrganizationId = entity.organizationId
                if (_tmpOrganizationId == null) statement.bindNull(13) else statement.bindText(13, _tmpOrganizationId)
            }

            else -> {
                entity as InvoiceEntity
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.creditCardId)
                val database = database.dateConverters
                // competenceMonth and dueDate are written with toString(), not through the
                // converters. The readers parse them with toYearMonth and toLocalDate, so those
                // converters must accept this text.
                val _tmpCompetenceMonth: String? = entity.competenceMonth.toString()
                if (_tmpCompetenceMonth == null) statement.bindNull(3) else statement.bindText(3, _tmpCompetenceMonth)
                statement.bindLong(4, entity.totalCents)
                val _tmpDueDate: String? = entity.dueDate.toString()
                if (_tmpDueDate == null) statement.bindNull(5) else statement.bindText(5, _tmpDueDate)
                statement.bindLong(6, entity.paidAmountCents)
                // Of the invoice's dates, only paidDate uses fromLocalDate.
                val _tmpPaidDate = database.fromLocalDate(entity.paidDate)
                if (_tmpPaidDate == null) statement.bindNull(7) else statement.bindText(7, _tmpPaidDate)
                statement.bindLong(8, if (entity.isDemo) 1L else 0L)
                val _tmp = database.toEpochMillis(entity.createdAt)
                if (_tmp == null) statement.bindNull(9) else statement.bindLong(9, _tmp)
                val _tmp_1 = database.toEpochMillis(entity.updatedAt)
                if (_tmp_1 == null) statement.bindNull(10) else statement.bindLong(10, _tmp_1)
                val _tmpExternalBillId = entity.externalBillId
                if (_tmpExternalBillId == null) statement.bindNull(11) else statement.bindText(11, _tmpExternalBillId)
            }
        }
    }

    /**
     * nullif(?, 0) turns an id of 0 into NULL, so for an integer primary key SQLite assigns a new
     * id; a nonzero id is inserted as given.
     */
    override fun createQuery(): String = when (tableIndex) {
        0 -> "INSERT INTO `credit_cards` (`id`,`name`,`institution`,`limitCents`,`availableLimitCents`,`closingDay`,`dueDay`,`accountId`,`isDemo`,`createdAt`,`updatedAt`,`externalAccountId`,`organizationId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)"
        else -> "INSERT INTO `invoices` (`id`,`creditCardId`,`competenceMonth`,`totalCents`,`dueDate`,`paidAmountCents`,`paidDate`,`isDemo`,`createdAt`,`updatedAt`,`externalBillId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
    }
}
