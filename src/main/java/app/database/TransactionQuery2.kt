/*
 * Reads rows of the transactions table back into TransactionEntity objects, returning either a
 * list or a single entity depending on kind. invoke prepares a query, binds key as its only
 * parameter, resolves every column index by name and then steps through the results. Text enums
 * are converted with static EnumConverters helpers, and dates, instants and tags with the
 * dateConverters of the converters instance. A required date or instant that converts to null
 * stops the read with an IllegalStateException. Both paths close the statement in a finally block,
 * and the result is typed Any?, so the caller must cast it.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.TransactionEntity
import app.finance2.AccountSource
import app.finance2.ReconciliationStatus
import app.finance2.Recurrence
import app.finance2.TransactionType
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * Kind 0 loads every transaction updated after [key]; any other kind loads the
 * single transaction whose id is [key], or null when there is none.
 */
class TransactionQuery2(
    val key: Long,
    val converters: EnumConverters,
    val kind: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * The two branches differ only in the WHERE clause and in whether they loop over every row or
     * read at most the first. The column reading is written out in both, so a change to any column
     * has to be made in both branches.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        return when (kind) {
            0 -> {
                // updatedAt > ? is strict: with key 1000, a row whose stored updatedAt is 1000 is
                // skipped and one at 1001 is returned, so a key equal to a row's updatedAt never
                // loads that row. updatedAt is compared as the stored integer.
                val statement = connection.prepare("SELECT * FROM transactions WHERE updatedAt > ?")
                try {
                    val bindIndex = 1
                    statement.bindLong(bindIndex, key)
                    // Indexes are looked up by column name rather than assumed from SELECT *, so
                    // the table's column order does not matter; a missing column throws here
                    // before any row is read.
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
                    // If no row matches, the loop never runs and an empty list is returned, not
                    // null.
                    val result = ArrayList<TransactionEntity>()
                    while (statement.step()) {
                        // id, accountId, amountCents and description are read with no isNull
                        // check, so they are taken as non-null values straight from the row.
                        val tmpId: Long = statement.getLong(idIndex)
                        val tmpAccountId: Long = statement.getLong(accountIdIndex)
                        // Non-null enum columns are read as text and mapped by EnumConverters
                        // helpers that take the raw string.
                        val tmpType: TransactionType = EnumConverters.transactionTypeFromString(statement.getText(typeIndex))
                        val tmpAmountCents: Long = statement.getLong(amountCentsIndex)
                        val tmpDescription: String = statement.getText(descriptionIndex)
                        val tmpMerchant: String? = if (statement.isNull(merchantIndex)) null else statement.getText(merchantIndex)
                        // The isNull check keeps a NULL categoryId as null rather than reading a
                        // number from it.
                        val tmpCategoryId: Long? = if (statement.isNull(categoryIdIndex)) null else statement.getLong(categoryIdIndex)
                        val tmpTransactionDate: LocalDate?
                        val spTmp: String? = if (statement.isNull(transactionDateIndex)) null else statement.getText(transactionDateIndex)
                        // transactionDate is stored as text and parsed by toLocalDate; the entity
                        // needs a value, so a NULL column or a null from the converter throws
                        // instead of building a partial entity.
                        tmpTransactionDate = converters.dateConverters.toLocalDate(spTmp)
                        if (tmpTransactionDate == null) {
                            error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        }
                        val tmpCompetenceMonth: YearMonth?
                        val spTmp_1: String? = if (statement.isNull(competenceMonthIndex)) null else statement.getText(competenceMonthIndex)
                        // competenceMonth follows the same rule: it is parsed into a YearMonth and
                        // is required.
                        tmpCompetenceMonth = converters.dateConverters.toYearMonth(spTmp_1)
                        if (tmpCompetenceMonth == null) {
                            error("Expected NON-NULL 'java.time.YearMonth', but it was NULL.")
                        }
                        val tmpPostedAt: Instant?
                        val spTmp_2: Long? = if (statement.isNull(postedAtIndex)) null else statement.getLong(postedAtIndex)
                        // postedAt is the only instant allowed to stay null; a NULL column gives a
                        // null postedAt without error.
                        tmpPostedAt = converters.dateConverters.toInstant(spTmp_2)
                        val tmpSource: AccountSource = EnumConverters.accountSourceFromString(statement.getText(sourceIndex))
                        val tmpReconciliationStatus: ReconciliationStatus = EnumConverters.matchStatusFromString(statement.getText(reconciliationStatusIndex))
                        val tmpExternalId: String? = if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex)
                        val tmpTransferGroupId: String? = if (statement.isNull(transferGroupIdIndex)) null else statement.getText(transferGroupIdIndex)
                        // transferDirection is read as a long and narrowed to Int; NULL stays
                        // null.
                        val tmpTransferDirection: Int? = if (statement.isNull(transferDirectionIndex)) null else statement.getLong(transferDirectionIndex).toInt()
                        val tmpNote: String? = if (statement.isNull(noteIndex)) null else statement.getText(noteIndex)
                        val tmpRecurrence: Recurrence = EnumConverters.recurrenceFromString(statement.getText(recurrenceIndex))
                        val tmpTags: List<String>
                        // tags is read without an isNull check, leaving NULL handling to
                        // toTags.
                        val spTmp_3: String? = statement.getText(tagsIndex)
                        tmpTags = converters.dateConverters.toTags(spTmp_3)
                        // isDemo treats any non-zero integer as true: 1 and 2 both give true, and
                        // only 0 gives false.
                        val tmpIsDemo: Boolean = statement.getLong(isDemoIndex).toInt() != 0
                        val tmpCreatedAt_1: Instant?
                        val spTmp_4: Long? = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        // createdAt and updatedAt are stored as integers, converted by toInstant
                        // and both required, each throwing its own error when the result is null.
                        tmpCreatedAt_1 = converters.dateConverters.toInstant(spTmp_4)
                        if (tmpCreatedAt_1 == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        }
                        val tmpUpdatedAt: Instant?
                        val spTmp_5: Long? = if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                        tmpUpdatedAt = converters.dateConverters.toInstant(spTmp_5)
                        if (tmpUpdatedAt == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        }
                        val tmpOrganizationId: String?
                        tmpOrganizationId = if (statement.isNull(organizationIdIndex)) {
                            null
                        } else {
                            statement.getText(organizationIdIndex)
                        }
                        // Each row becomes a new entity, appended in the order the database
                        // returns rows; the query has no ORDER BY, so that order is not fixed by
                        // this code.
                        result.add(
                            TransactionEntity(
                                id = tmpId,
                                accountId = tmpAccountId,
                                type = tmpType,
                                amountCents = tmpAmountCents,
                                description = tmpDescription,
                                merchant = tmpMerchant,
                                categoryId = tmpCategoryId,
                                transactionDate = tmpTransactionDate,
                                competenceMonth = tmpCompetenceMonth,
                                postedAt = tmpPostedAt,
                                source = tmpSource,
                                reconciliationStatus = tmpReconciliationStatus,
                                externalId = tmpExternalId,
                                transferGroupId = tmpTransferGroupId,
                                transferDirection = tmpTransferDirection,
                                note = tmpNote,
                                recurrence = tmpRecurrence,
                                tags = tmpTags,
                                isDemo = tmpIsDemo,
                                createdAt = tmpCreatedAt_1,
                                updatedAt = tmpUpdatedAt,
                                organizationId = tmpOrganizationId
                            )
                        )
                    }
                    // The list is the value of the try block, and the finally still closes the
                    // statement after the value is produced.
                    result
                } finally {
                    // Closing in finally releases the prepared statement even when a converter or
                    // an error call throws partway through a row.
                    statement.close()
                }
            }
            else -> {
                // Same column reading as the kind 0 branch, but filtered by id and returning one
                // entity or null.
                val statement = connection.prepare("SELECT * FROM transactions WHERE id = ?")
                try {
                    val bindIndex = 1
                    statement.bindLong(bindIndex, key)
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
                    var result: TransactionEntity? = null
                    // step is called once: no row leaves result null, and if several rows matched,
                    // only the first would be read.
                    if (statement.step()) {
                        val tmpId: Long = statement.getLong(idIndex)
                        val tmpAccountId: Long = statement.getLong(accountIdIndex)
                        val tmpType: TransactionType = EnumConverters.transactionTypeFromString(statement.getText(typeIndex))
                        val tmpAmountCents: Long = statement.getLong(amountCentsIndex)
                        val tmpDescription: String = statement.getText(descriptionIndex)
                        val tmpMerchant: String? = if (statement.isNull(merchantIndex)) null else statement.getText(merchantIndex)
                        val tmpCategoryId: Long? = if (statement.isNull(categoryIdIndex)) null else statement.getLong(categoryIdIndex)
                        val tmpTransactionDate: LocalDate?
                        val spTmp: String? = if (statement.isNull(transactionDateIndex)) null else statement.getText(transactionDateIndex)
                        // The required-value checks match the kind 0 branch, so a single bad date
                        // or instant column makes the lookup throw rather than return null.
                        tmpTransactionDate = converters.dateConverters.toLocalDate(spTmp)
                        if (tmpTransactionDate == null) {
                            error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        }
                        val tmpCompetenceMonth: YearMonth?
                        val spTmp_1: String? = if (statement.isNull(competenceMonthIndex)) null else statement.getText(competenceMonthIndex)
                        tmpCompetenceMonth = converters.dateConverters.toYearMonth(spTmp_1)
                        if (tmpCompetenceMonth == null) {
                            error("Expected NON-NULL 'java.time.YearMonth', but it was NULL.")
                        }
                        val tmpPostedAt: Instant?
                        val spTmp_2: Long? = if (statement.isNull(postedAtIndex)) null else statement.getLong(postedAtIndex)
                        tmpPostedAt = converters.dateConverters.toInstant(spTmp_2)
                        val tmpSource: AccountSource = EnumConverters.accountSourceFromString(statement.getText(sourceIndex))
                        val tmpReconciliationStatus: ReconciliationStatus = EnumConverters.matchStatusFromString(statement.getText(reconciliationStatusIndex))
                        val tmpExternalId: String? = if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex)
                        val tmpTransferGroupId: String? = if (statement.isNull(transferGroupIdIndex)) null else statement.getText(transferGroupIdIndex)
                        val tmpTransferDirection: Int? = if (statement.isNull(transferDirectionIndex)) null else statement.getLong(transferDirectionIndex).toInt()
                        val tmpNote: String? = if (statement.isNull(noteIndex)) null else statement.getText(noteIndex)
                        val tmpRecurrence: Recurrence = EnumConverters.recurrenceFromString(statement.getText(recurrenceIndex))
                        val tmpTags: List<String>
                        val spTmp_3: String? = statement.getText(tagsIndex)
                        tmpTags = converters.dateConverters.toTags(spTmp_3)
                        val tmpIsDemo: Boolean = statement.getLong(isDemoIndex).toInt() != 0
                        val tmpCreatedAt_1: Instant?
                        val spTmp_4: Long? = if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex)
                        tmpCreatedAt_1 = converters.dateConverters.toInstant(spTmp_4)
                        if (tmpCreatedAt_1 == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        }
                        val tmpUpdatedAt: Instant?
                        val spTmp_5: Long? = if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex)
                        tmpUpdatedAt = converters.dateConverters.toInstant(spTmp_5)
                        if (tmpUpdatedAt == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        }
                        val tmpOrganizationId: String?
                        tmpOrganizationId = if (statement.isNull(organizationIdIndex)) {
                            null
                        } else {
                            statement.getText(organizationIdIndex)
                        }
                        // result is assigned only inside this block, so an id with no row returns
                        // the initial null.
                        result = TransactionEntity(
                            id = tmpId,
                            accountId = tmpAccountId,
                            type = tmpType,
                            amountCents = tmpAmountCents,
                            description = tmpDescription,
                            merchant = tmpMerchant,
                            categoryId = tmpCategoryId,
                            transactionDate = tmpTransactionDate,
                            competenceMonth = tmpCompetenceMonth,
                            postedAt = tmpPostedAt,
                            source = tmpSource,
                            reconciliationStatus = tmpReconciliationStatus,
                            externalId = tmpExternalId,
                            transferGroupId = tmpTransferGroupId,
                            transferDirection = tmpTransferDirection,
                            note = tmpNote,
                            recurrence = tmpRecurrence,
                            tags = tmpTags,
                            isDemo = tmpIsDemo,
                            createdAt = tmpCreatedAt_1,
                            updatedAt = tmpUpdatedAt,
                            organizationId = tmpOrganizationId
                        )
                    }
                    // The caller receives a TransactionEntity or null as Any? and must cast it.
                    result
                } finally {
                    // The statement is closed on both the found and the not-found paths.
                    statement.close()
                }
            }
        }
    }
}
