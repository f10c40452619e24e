/*
 * Turns a credit card or an invoice into the parameters of a Room UPDATE, with the target table
 * fixed by kind at construction. createQuery supplies the placeholder SQL and bind fills it from
 * one entity. The row id is written first as a SET value and last as the WHERE key. Nullable
 * fields become SQL NULL and booleans become 1 or 0. Timestamps become epoch millis through the
 * holder's dateConverters, which bind reads from the holder on each call.
 */
package app.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.debt.model.CreditCardEntity
import app.debt.model.InvoiceEntity

/**
 * One adapter serves two tables: kind 0 binds credit_cards rows, any other kind binds invoices
 * rows, so the SQL in createQuery and the bindings in bind must change together.
 */
class CardInvoiceUpdateAdapter(private val database: DualStateHolder, private val kind: Int) :
    EntityDeleteOrUpdateAdapter<Any>() {
    /**
     * Placeholders run 1 to 14 for credit cards and 1 to 12 for invoices, and in both the last one
     * is the WHERE id, so a new column must go before it and every later index in bind must shift.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "UPDATE `credit_cards` SET `id` = ?,`name` = ?,`institution` = ?,`limitCents` = ?,`availableLimitCents` = ?,`closingDay` = ?,`dueDay` = ?,`accountId` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalAccountId` = ?,`organizationId` = ? WHERE `id` = ?"
        else -> "UPDATE `invoices` SET `id` = ?,`creditCardId` = ?,`competenceMonth` = ?,`totalCents` = ?,`dueDate` = ?,`paidAmountCents` = ?,`paidDate` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalBillId` = ? WHERE `id` = ?"
    }

    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> {
                // The cast does not look at the entity's real type, so passing an InvoiceEntity to
                // a kind-0 adapter throws ClassCastException before anything is bound.
                entity as CreditCardEntity
                val converter = database.dateConverters
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.name)
                val institution = entity.institution
                if (institution == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, institution)
                }
                statement.bindLong(4, entity.limitCents)
                val availableLimitCents = entity.availableLimitCents
                if (availableLimitCents == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, availableLimitCents)
                }
                // closingDay and dueDay are widened to Long because bindLong is the only integer
                // binder used here.
                statement.bindLong(6, entity.closingDay.toLong())
                statement.bindLong(7, entity.dueDay.toLong())
                val accountId = entity.accountId
                if (accountId == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindLong(8, accountId)
                }
                statement.bindLong(9, if (entity.isDemo) 1L else 0L)
                // A null from toEpochMillis is bound as NULL rather than 0, so a missing timestamp
                // stays distinct from the epoch itself.
                val createdAt = converter.toEpochMillis(entity.createdAt)
                if (createdAt == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, createdAt)
                }
                val updatedAt = converter.toEpochMillis(entity.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, updatedAt)
                }
                val externalAccountId = entity.externalAccountId
                if (externalAccountId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, externalAccountId)
                }
                val organizationId = entity.organizationId
                if (organizationId == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, organizationId)
                }
                // The same id goes to 1 and 14, so id is rewritten to its current value and the
                // update never moves a row; an id that matches no row changes nothing.
                statement.bindLong(14, entity.id)
            }

            else -> {
                entity as InvoiceEntity
                val converter = database.dateConverters
                statement.bindLong(1, entity.id)
                statement.bindLong(2, entity.creditCardId)
                // competenceMonth and dueDate are stored through their own toString, while
                // paidDate below goes through fromLocalDate and may bind NULL, so changing one
                // format leaves the others alone.
                statement.bindText(3, entity.competenceMonth.toString())
                statement.bindLong(4, entity.totalCents)
                statement.bindText(5, entity.dueDate.toString())
                statement.bindLong(6, entity.paidAmountCents)
                val paidDateString = converter.fromLocalDate(entity.paidDate)
                if (paidDateString == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, paidDateString)
                }
                // isDemo maps true to 1 and false to 0, as for credit cards at index 9.
                statement.bindLong(8, if (entity.isDemo) 1L else 0L)
                val createdAt = converter.toEpochMillis(entity.createdAt)
                if (createdAt == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, createdAt)
                }
                val updatedAt = converter.toEpochMillis(entity.updatedAt)
                if (updatedAt == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, updatedAt)
                }
                val externalBillId = entity.externalBillId
                if (externalBillId == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, externalBillId)
                }
                statement.bindLong(12, entity.id)
            }
        }
    }
}
