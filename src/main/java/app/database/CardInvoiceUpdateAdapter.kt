package app.database

import app.debt.model.CreditCardEntity
import app.debt.model.InvoiceEntity

/**
 * One adapter serves two tables: kind 0 binds credit_cards rows, any other kind binds invoices
 * rows, so the SQL in l and the bindings in f must change together.
 */
class CardInvoiceUpdateAdapter(private val database: AppDatabase, private val kind: Int) :
    a3.s_2<Any>() {
    override fun l(): String = when (kind) {
        0 -> "UPDATE `credit_cards` SET `id` = ?,`name` = ?,`institution` = ?,`limitCents` = ?,`availableLimitCents` = ?,`closingDay` = ?,`dueDay` = ?,`accountId` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalAccountId` = ?,`organizationId` = ? WHERE `id` = ?"
        else -> "UPDATE `invoices` SET `id` = ?,`creditCardId` = ?,`competenceMonth` = ?,`totalCents` = ?,`dueDate` = ?,`paidAmountCents` = ?,`paidDate` = ?,`isDemo` = ?,`createdAt` = ?,`updatedAt` = ?,`externalBillId` = ? WHERE `id` = ?"
    }

    /**
     * Placeholders are 1-based and follow the SET column order; the last one fills the WHERE id,
     * so a row is matched by its own current id.
     */
    override fun f(statement: P2.c_2, entity: Any) {
        when (kind) {
            0 -> {
                // Throws ClassCastException when the entity does not match kind.
                entity as CreditCardEntity
                val converter = database.dateConverters
                statement.g(1, entity.id)
                statement.E(2, entity.name)
                val institution = entity.institution
                if (institution == null) {
                    statement.i(3)
                } else {
                    statement.E(3, institution)
                }
                statement.g(4, entity.limitCents)
                val availableLimitCents = entity.availableLimitCents
                if (availableLimitCents == null) {
                    statement.i(5)
                } else {
                    statement.g(5, availableLimitCents.toLong())
                }
                statement.g(6, entity.closingDay.toLong())
                statement.g(7, entity.dueDay.toLong())
                val accountId = entity.accountId
                if (accountId == null) {
                    statement.i(8)
                } else {
                    statement.g(8, accountId)
                }
                // Booleans are stored as 1 or 0.
                statement.g(9, if (entity.isDemo) 1L else 0L)
                // A timestamp that converts to null is bound as SQL NULL, not zero.
                val createdAt = converter.toEpochMillis(entity.createdAt)
                if (createdAt == null) {
                    statement.i(10)
                } else {
                    statement.g(10, createdAt)
                }
                val updatedAt = converter.toEpochMillis(entity.updatedAt)
                if (updatedAt == null) {
                    statement.i(11)
                } else {
                    statement.g(11, updatedAt)
                }
                val externalAccountId = entity.externalAccountId
                if (externalAccountId == null) {
                    statement.i(12)
                } else {
                    statement.E(12, externalAccountId)
                }
                val organizationId = entity.organizationId
                if (organizationId == null) {
                    statement.i(13)
                } else {
                    statement.E(13, organizationId)
                }
                // Same id as placeholder 1, here for the WHERE clause.
                statement.g(14, entity.id)
            }

            else -> {
                entity as InvoiceEntity
                val converter = database.dateConverters
                statement.g(1, entity.id)
                statement.g(2, entity.creditCardId)
                // Months and dates are stored as their toString text, while createdAt and
                // updatedAt are epoch millis.
                statement.E(3, entity.competenceMonth.toString())
                statement.g(4, entity.totalCents)
                statement.E(5, entity.dueDate.toString())
                statement.g(6, entity.paidAmountCents)
                // A missing paidDate becomes NULL, so an unpaid invoice keeps no date.
                val paidDateString = converter.toIsoString(entity.paidDate)
                if (paidDateString == null) {
                    statement.i(7)
                } else {
                    statement.E(7, paidDateString)
                }
                statement.g(8, if (entity.isDemo) 1L else 0L)
                val createdAt = converter.toEpochMillis(entity.createdAt)
                if (createdAt == null) {
                    statement.i(9)
                } else {
                    statement.g(9, createdAt)
                }
                val updatedAt = converter.toEpochMillis(entity.updatedAt)
                if (updatedAt == null) {
                    statement.i(10)
                } else {
                    statement.g(10, updatedAt)
                }
                val externalBillId = entity.externalBillId
                if (externalBillId == null) {
                    statement.i(11)
                } else {
                    statement.E(11, externalBillId)
                }
                // Placeholder 12 is the WHERE id; the invoice SQL has one column fewer than the
                // card SQL.
                statement.g(12, entity.id)
            }
        }
    }
}
