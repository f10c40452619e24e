/*
 * Reads the transactions of a date range, optionally limited to one organization, and maps each
 * row to a TransactionEntity. invoke binds four parameters, resolves all column indexes by name,
 * then converts each row. Dates and timestamps go through host's dateConverters, enum-like texts
 * through functions on the EnumConverters class, integer flags to Booleans, and nullable columns
 * through isNull checks. The rows are gathered into a list inside try, and the statement is closed
 * before the list is returned.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.TransactionEntity
import java.time.LocalDate

/**
 * The transactions dated between [first] and [second] (both included), newest first; a null
 * organization id [arg] means no organization filter. (Moved here from app.backup.BackupLambda,
 * whose kind 4 it was.)
 */
class TransactionPeriodQuery(
    val host: EnumConverters,
    val first: LocalDate,
    val second: LocalDate,
    val arg: String?,
) : Function1<SQLiteConnection, List<TransactionEntity>> {
    /**
     * The captured values are only read, never changed, so the same instance gives the same query
     * each time it is invoked.
     */
    override fun invoke(o: SQLiteConnection): List<TransactionEntity> {
        val dao = host
        val start = first
        val end = second
        val organizationId = arg
        val connection = o
        // Each ? gets its own index; the organization id is bound twice, at 3 and 4, so a
        // null disables the filter.
        val statement = connection.prepare("\n        SELECT * FROM transactions\n        WHERE transactionDate BETWEEN ? AND ?\n          AND (? IS NULL OR organizationId = ?)\n        ORDER BY transactionDate DESC, id DESC\n        ")
        // The finally closes the statement whether reading finishes or throws.
        val result = try {
            // A null converted date is bound as SQL NULL, and BETWEEN with NULL matches no
            // rows.
            val startText: String? = dao.dateConverters.fromLocalDate(start)
            if (startText == null) {
                statement.bindNull(1)
            } else {
                statement.bindText(1, startText)
            }
            val endText: String? = dao.dateConverters.fromLocalDate(end)
            if (endText == null) {
                statement.bindNull(2)
            } else {
                statement.bindText(2, endText)
            }
            // Example: with arg null, NULL is bound twice, "? IS NULL" is true and rows of every
            // organization pass. With arg "x1", only rows whose organizationId equals "x1" pass,
            // which also drops rows whose organizationId is NULL, since NULL = 'x1' is not true.
            if (organizationId == null) {
                statement.bindNull(3)
            } else {
                statement.bindText(3, organizationId)
            }
            // Must bind the same value as index 3; otherwise the IS NULL test and the equality
            // test would look at different values.
            if (organizationId == null) {
                statement.bindNull(4)
            } else {
                statement.bindText(4, organizationId)
            }
            // Columns are resolved by name once, before the loop, so column order in
            // SELECT * does not matter.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val accountIdIndex = getColumnIndexOrThrow(statement, "accountId")
            val typeIndex = getColumnIndexOrThrow(statement, "type")
            val amountCentsIndex = getColumnIndexOrThrow(statement, "amountCents")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val merchantIndex = getColumnIndexOrThrow(statement, "merchant")
            val categoryIdIndex = getColumnIndexOrThrow(statement, "categoryId")
            val transactionDateIndex = getColumnIndexOrThrow(statement, "transactionDate")
            val competenceMonthIndex = getColumnIndexOrThrow(statement, "competenceMonth")
            val postedAtIndex = getColumnIndexOrThrow(statement, "postedAt")
            val sourceIndex = getColumnIndexOrThrow(statement, "source")
            val reconciliationStatusIndex = getColumnIndexOrThrow(statement, "reconciliationStatus")
            val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
            val transferGroupIdIndex = getColumnIndexOrThrow(statement, "transferGroupId")
            val transferDirectionIndex = getColumnIndexOrThrow(statement, "transferDirection")
            val noteIndex = getColumnIndexOrThrow(statement, "note")
            val recurrenceIndex = getColumnIndexOrThrow(statement, "recurrence")
            val tagsIndex = getColumnIndexOrThrow(statement, "tags")
            val isDemoIndex = getColumnIndexOrThrow(statement, "isDemo")
            val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
            val organizationIdIndex = getColumnIndexOrThrow(statement, "organizationId")
            // Starts empty, so a range with no matching rows yields an empty list.
            val list = ArrayList<TransactionEntity>()
            while (statement.step()) {
                val id = statement.getLong(idIndex)
                // accountId is read with getLong and no isNull check, so it is treated as always
                // present.
                val accountId = statement.getLong(accountIdIndex)
                // type, source, reconciliationStatus and recurrence are read as non-null text and
                // mapped by functions called on the EnumConverters class, not on dao.
                val type = EnumConverters.transactionTypeFromString(statement.getText(typeIndex))
                val amountCents = statement.getLong(amountCentsIndex)
                val description = statement.getText(descriptionIndex)
                val merchant: String? =
                    if (statement.isNull(merchantIndex)) null else statement.getText(merchantIndex)
                val categoryId: Long? =
                    if (statement.isNull(categoryIdIndex)) null else statement.getLong(categoryIdIndex)
                // transactionDate, competenceMonth, createdAt and updatedAt must be
                // non-null; one NULL aborts the whole read.
                val transactionDate = dao.dateConverters.toLocalDate(
                    if (statement.isNull(transactionDateIndex)) null else statement.getText(transactionDateIndex),
                ) ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                val competenceMonth = dao.dateConverters.toYearMonth(
                    if (statement.isNull(competenceMonthIndex)) null else statement.getText(competenceMonthIndex),
                ) ?: error("Expected NON-NULL 'java.time.YearMonth', but it was NULL.")
                // postedAt may be null.
                val postedAt = dao.dateConverters.toInstant(
                    if (statement.isNull(postedAtIndex)) null else statement.getLong(postedAtIndex),
                )
                val source = EnumConverters.accountSourceFromString(statement.getText(sourceIndex))
                val reconciliationStatus =
                    EnumConverters.matchStatusFromString(statement.getText(reconciliationStatusIndex))
                val externalId: String? =
                    if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex)
                val transferGroupId: String? =
                    if (statement.isNull(transferGroupIdIndex)) null else statement.getText(transferGroupIdIndex)
                // Read as a Long and narrowed to Int with toInt.
                val transferDirection: Int? =
                    if (statement.isNull(transferDirectionIndex)) null else statement.getLong(transferDirectionIndex).toInt()
                val note: String? = if (statement.isNull(noteIndex)) null else statement.getText(noteIndex)
                val recurrence = EnumConverters.recurrenceFromString(statement.getText(recurrenceIndex))
                // The tags text is read without an isNull check and handed to
                // dao.dateConverters.toTags to become the list.
                val tags = dao.dateConverters.toTags(statement.getText(tagsIndex))
                // Any non-zero value counts as true.
                val isDemo = statement.getLong(isDemoIndex).toInt() != 0
                val createdAt = dao.dateConverters.toInstant(
                    if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex),
                ) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                val updatedAt = dao.dateConverters.toInstant(
                    if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex),
                ) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                // Named rowOrganizationId so it does not shadow the organizationId filter
                // argument, which is null whenever the filter is off, whatever the row holds.
                val rowOrganizationId: String? =
                    if (statement.isNull(organizationIdIndex)) null else statement.getText(organizationIdIndex)
                // The arguments are positional, so their order must match TransactionEntity's
                // constructor. Swapping same-typed neighbours such as createdAt and updatedAt
                // would still compile and store the values in the wrong fields.
                list.add(
                    TransactionEntity(
                        id, accountId, type, amountCents, description, merchant, categoryId,
                        transactionDate, competenceMonth, postedAt, source, reconciliationStatus,
                        externalId, transferGroupId, transferDirection, note, recurrence, tags,
                        isDemo, createdAt, updatedAt, rowOrganizationId,
                    ),
                )
            }
            // Rows arrive newest date first, ties broken by higher id first.
            list
        } finally {
            // Closes the statement whether the loop ends normally or a conversion error
            // propagates. An exception still leaves invoke after this.
            statement.close()
        }
        // result is the list built inside try, returned only after the statement has been closed.
        return result
    }
}
