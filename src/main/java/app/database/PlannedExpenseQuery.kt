/*
 * Reads the planned expenses whose due date falls in a closed range and maps each row to a
 * PlannedExpenseEntity. invoke binds the two dates as text, resolves every column index by name,
 * then steps through the rows. Dates and timestamps are converted through captured1's
 * dateConverters, and recurrence and status texts through ScheduledPaymentConverter. The statement
 * is closed in finally whether reading completes or throws.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.PlannedExpenseEntity
import java.time.LocalDate

/**
 * The planned expenses due between [captured2] and [captured3] (both included), by due date.
 * (Moved here from checkout.BlockFunction, whose variant 5 it was.)
 */
class PlannedExpenseQuery(
    val captured1: ScheduledPaymentConverter,
    val captured2: LocalDate,
    val captured3: LocalDate,
) : Function1<SQLiteConnection, List<PlannedExpenseEntity>> {
    override operator fun invoke(p1: SQLiteConnection): List<PlannedExpenseEntity> {
        val converter = captured1
        val start = captured2
        val end = captured3
            // dueDate is compared as text. This works as a date range because ISO yyyy-MM-dd text
            // sorts in the same order as the dates. If start is after end, BETWEEN matches nothing
            // and the list is empty.
            val statement = p1.prepare("\n        SELECT * FROM planned_expenses\n        WHERE dueDate BETWEEN ? AND ?\n        ORDER BY dueDate\n        ")
        val result = mutableListOf<PlannedExpenseEntity>()
        try {
            // LocalDate.toString gives the ISO form, and the bound text must match the form of the
            // stored dueDate text for the text comparison to follow date order.
            val startText: String? = start.toString()
            if (startText == null) statement.bindNull(1) else statement.bindText(1, startText)
            val endText: String? = end.toString()
            if (endText == null) statement.bindNull(2) else statement.bindText(2, endText)
            // Indexes are looked up once, and a missing column throws before any row is read.
            val idIndex = getColumnIndexOrThrow(statement, "id")
            val descriptionIndex = getColumnIndexOrThrow(statement, "description")
            val amountCentsIndex = getColumnIndexOrThrow(statement, "amountCents")
            val dueDateIndex = getColumnIndexOrThrow(statement, "dueDate")
            val categoryIdIndex = getColumnIndexOrThrow(statement, "categoryId")
            val essentialIndex = getColumnIndexOrThrow(statement, "essential")
            val recurrenceIndex = getColumnIndexOrThrow(statement, "recurrence")
            val statusIndex = getColumnIndexOrThrow(statement, "status")
            val linkedTransactionIdIndex = getColumnIndexOrThrow(statement, "linkedTransactionId")
            val isDemoIndex = getColumnIndexOrThrow(statement, "isDemo")
            val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
            val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
            while (statement.step()) {
                val temp0 = statement.getLong(idIndex)
                val temp1 = statement.getText(descriptionIndex)
                val temp2 = statement.getLong(amountCentsIndex)
                // A NULL dueDate, createdAt or updatedAt throws IllegalStateException and ends the
                // read with no partial list, since the finally only closes the statement.
                val temp3 = converter.dateConverters.toLocalDate(if (statement.isNull(dueDateIndex)) null else statement.getText(dueDateIndex))
                if (temp3 == null) throw IllegalStateException("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                val temp4 = if (statement.isNull(categoryIdIndex)) null else statement.getLong(categoryIdIndex)
                // Any non-zero essential or isDemo value counts as true, so a stored 2 reads as
                // true.
                val temp5 = (statement.getLong(essentialIndex).toInt() != 0)
                // The recurrence and status texts are parsed by functions called on the
                // ScheduledPaymentConverter class, not on converter.
                val temp6 = ScheduledPaymentConverter.parseRecurrence(statement.getText(recurrenceIndex))
                val temp7 = ScheduledPaymentConverter.parseScheduleStatus(statement.getText(statusIndex))
                val temp8 = if (statement.isNull(linkedTransactionIdIndex)) null else statement.getLong(linkedTransactionIdIndex)
                val temp9 = (statement.getLong(isDemoIndex).toInt() != 0)
                val temp10 = converter.dateConverters.toInstant(if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex))
                if (temp10 == null) throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                val temp11 = converter.dateConverters.toInstant(if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex))
                if (temp11 == null) throw IllegalStateException("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                val tmp = PlannedExpenseEntity(
id = temp0,
    description = temp1,
    amountCents = temp2,
    dueDate = temp3,
    categoryId = temp4,
    essential = temp5,
    recurrence = temp6,
    status = temp7,
    linkedTransactionId = temp8,
    isDemo = temp9,
    createdAt = temp10,
    updatedAt = temp11
)
                // Rows are appended in step order, which is dueDate ascending. Rows with equal
                // dates come in no set order, since the query has no tie-breaker.
                result.add(tmp)
            }
        } finally {
            // Runs on normal completion and on exceptions alike, so the prepared statement is
            // never left open.
            statement.close()
        }
        // An empty range or no matching rows returns an empty list, never null.
        return result
    }
}
