/*
 * Fetches the debts whose status column holds the text SETTLED and whose updatedAt timestamp falls
 * within a half-open window, and maps every matching row into a DebtEntity. Both bounds are fixed
 * at construction. invoke prepares the statement, binds the bounds, resolves the column positions,
 * then steps through the rows and collects them into a list, using the same per-column decoding as
 * DebtQueryCallable.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.DebtEntity

/**
 * The bounds are compared directly with the integer updatedAt column, so they must be in the same
 * unit and epoch as the values stored there.
 */
internal class SettledDebtsQueryCallable(
    private val fromTime: Long,
    private val toTime: Long,
    private val converters: DebtEnumConverter
) : (SQLiteConnection) -> Any? {
    /**
     * The window is half-open: with fromTime = 100 and toTime = 200, rows at 100 and 199 match but
     * 200 does not, so adjacent windows such as [100, 200) and [200, 300) never count a debt
     * twice. If fromTime >= toTime, nothing matches and the result is an empty list. The status
     * filter is a literal in the SQL, so only rows stored with exactly that text match.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        connection.prepare("SELECT * FROM debts WHERE status = 'SETTLED' AND updatedAt >= ? AND updatedAt < ?").use { statement ->
            statement.bindLong(1, fromTime)
            // Placeholders are numbered from 1 in the order they appear, so index 1 is the lower
            // bound and index 2 the upper bound.
            statement.bindLong(2, toTime)
            // Each column index is resolved up front, so a missing column throws before any row is
            // read, and use still closes the statement.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val nameIndex = getColumnIndexOrThrow(statement, "name")
            val creditorIndex = getColumnIndexOrThrow(statement, "creditor")
            val kindIndex = getColumnIndexOrThrow(statement, "kind")
            val originalAmountCentsIndex = getColumnIndexOrThrow(statement, "originalAmountCents")
            val outstandingBalanceCentsIndex = getColumnIndexOrThrow(statement, "outstandingBalanceCents")
            val totalInstallmentsIndex = getColumnIndexOrThrow(statement, "totalInstallments")
            val paidInstallmentsIndex = getColumnIndexOrThrow(statement, "paidInstallments")
            val installmentAmountCentsIndex = getColumnIndexOrThrow(statement, "installmentAmountCents")
            val interestMonthlyPercentIndex = getColumnIndexOrThrow(statement, "interestMonthlyPercent")
            val firstDueDateIndex = getColumnIndexOrThrow(statement, "firstDueDate")
            val dueDayOfMonthIndex = getColumnIndexOrThrow(statement, "dueDayOfMonth")
            val categoryIdIndex = getColumnIndexOrThrow(statement, "categoryId")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            val noteIndex = getColumnIndexOrThrow(statement, "note")
            val isDemoIndex = getColumnIndexOrThrow(statement, "isDemo")
            val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
            val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
            // Returns an empty list when nothing matches. The result is a List<DebtEntity> typed
            // as Any?, so the caller has to cast it.
            buildList {
                while (statement.step()) {
                    // NULLs in nullable columns become null, while a NULL firstDueDate, createdAt
                    // or updatedAt throws IllegalStateException and aborts the whole query. isDemo
                    // is true for any nonzero value. status is still read and parsed per row, even
                    // though the filter already restricts it to one text value.
                    add(
                        DebtEntity(
                            id = statement.getLong(idIndex),
                            name = statement.getText(nameIndex),
                            creditor = statement.getText(creditorIndex),
                            kind = DebtEnumConverter.parseDebtType(statement.getText(kindIndex)),
                            originalAmountCents = statement.getLong(originalAmountCentsIndex),
                            outstandingBalanceCents = statement.getLong(outstandingBalanceCentsIndex),
                            totalInstallments = statement.getLong(totalInstallmentsIndex).toInt(),
                            paidInstallments = statement.getLong(paidInstallmentsIndex).toInt(),
                            installmentAmountCents = statement.getLong(installmentAmountCentsIndex),
                            interestMonthlyPercent = if (statement.isNull(interestMonthlyPercentIndex)) null else statement.getDouble(interestMonthlyPercentIndex),
                            firstDueDate = converters.dateConverters.toLocalDate(if (statement.isNull(firstDueDateIndex)) null else statement.getText(firstDueDateIndex))
                                ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL."),
                            dueDayOfMonth = statement.getLong(dueDayOfMonthIndex).toInt(),
                            categoryId = if (statement.isNull(categoryIdIndex)) null else statement.getLong(categoryIdIndex),
                            status = DebtEnumConverter.parseDebtStatus(statement.getText(statusIndex)),
                            note = if (statement.isNull(noteIndex)) null else statement.getText(noteIndex),
                            isDemo = statement.getLong(isDemoIndex).toInt() != 0,
                            createdAt = converters.dateConverters.toInstant(if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex))
                                ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                            updatedAt = converters.dateConverters.toInstant(if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex))
                                ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                            externalId = if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex),
                        ),
                    )
                }
            }
        }
}
