/*
 * Reads rows from the debt_installments or debts table and turns each into an entity object,
 * acting as a function that is handed an open SQLiteConnection. invoke picks a SQL statement by
 * queryId, prepares it, resolves every column index by name once, then steps through the rows. For
 * each row it reads each column, checks nullable columns with isNull first, passes dates and
 * timestamps through converters.dateConverters and status or kind text through the static
 * DebtEnumConverter parsers, builds the entity and appends it. The statement is closed in a
 * finally block, and the result is typed List<Any>, so callers cast it to the entity type that
 * matches their queryId.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity
import app.finance2.DebtKind
import app.finance2.DebtStatus
import app.finance2.InstallmentStatus
import java.time.Instant
import java.time.LocalDate

// queryId 0 reads the pending installments, any other value reads all debts
class DebtListQuery(private val converters: DebtEnumConverter, private val queryId: Int) : (SQLiteConnection) -> List<Any> {
    /**
     * Returns the collected rows as a fresh list, which is empty when no row matches. Any
     * exception from a column lookup, a converter or an error() call ends the read without
     * returning partial results.
     */
    override fun invoke(connection: SQLiteConnection): List<Any> {
        // Only the exact value 0 takes the installment branch, so ids such as 1, 2 or -1 all fall
        // through to the debts query.
        when (queryId) {
            0 -> {
                // The literal 'PENDING' is compared against the stored text, so rows whose status
                // was written in any other spelling or case are left out.
                val stmt = connection.prepare("SELECT * FROM debt_installments WHERE status = 'PENDING' ORDER BY dueDate")
                // The try begins right after prepare, so the finally closes the statement whether
                // the loop finishes, a column is missing or a row fails to convert.
                try {
                    // Indices are resolved once per statement rather than once per row, and each
                    // lookup throws before any row is read if the column is absent from the result
                    // set.
                    val idIndex = getColumnIndexOrThrow(stmt, "id")
                    val debtIdIndex = getColumnIndexOrThrow(stmt, "debtId")
                    val numberIndex = getColumnIndexOrThrow(stmt, "number")
                    val dueDateIndex = getColumnIndexOrThrow(stmt, "dueDate")
                    val amountCentsIndex = getColumnIndexOrThrow(stmt, "amountCents")
                    val statusIndex = getColumnIndexOrThrow(stmt, "status")
                    val paidDateIndex = getColumnIndexOrThrow(stmt, "paidDate")
                    val linkedTransactionIdIndex = getColumnIndexOrThrow(stmt, "linkedTransactionId")
                    val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                    val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                    val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                    val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                    val result = mutableListOf<DebtInstallmentEntity>()
                    // step() moves to the next row and returns false once the rows run out, so a
                    // table with no pending rows gives an empty list.
                    while (stmt.step()) {
                        val _item: DebtInstallmentEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(idIndex)
                        val _tmpDebtId: Long
                        _tmpDebtId = stmt.getLong(debtIdIndex)
                        val _tmpNumber: Int
                        // The column is read as a Long and narrowed to Int, which keeps only the
                        // low 32 bits, so a stored 4294967297 would become 1.
                        _tmpNumber = stmt.getLong(numberIndex).toInt()
                        val _tmpDueDate: LocalDate
                        val _tmp: String?
                        if (stmt.isNull(dueDateIndex)) {
                          _tmp = null
                        } else {
                          _tmp = stmt.getText(dueDateIndex)
                        }
                        // dueDate is required, so if the converter yields null, error() throws an
                        // IllegalStateException and the whole query fails rather than skipping the
                        // row.
                        _tmpDueDate = converters.dateConverters.toLocalDate(_tmp) ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        val _tmpAmountCents: Long
                        _tmpAmountCents = stmt.getLong(amountCentsIndex)
                        val _tmpStatus: InstallmentStatus
                        // The status text is handed to the parser without an isNull check, unlike
                        // the nullable columns around it.
                        _tmpStatus = DebtEnumConverter.parsePaymentState(stmt.getText(statusIndex))
                        val _tmpPaidDate: LocalDate?
                        val _tmp_1: String?
                        if (stmt.isNull(paidDateIndex)) {
                          _tmp_1 = null
                        } else {
                          _tmp_1 = stmt.getText(paidDateIndex)
                        }
                        // paidDate has no error() fallback, so a null from the converter stays
                        // null in the entity.
                        _tmpPaidDate = converters.dateConverters.toLocalDate(_tmp_1)
                        // The isNull check keeps a missing link as null instead of letting it read
                        // as 0, which could be taken for a real id.
                        val _tmpLinkedTransactionId: Long?
                        if (stmt.isNull(linkedTransactionIdIndex)) {
                          _tmpLinkedTransactionId = null
                        } else {
                          _tmpLinkedTransactionId = stmt.getLong(linkedTransactionIdIndex)
                        }
                        val _tmpIsDemo: Boolean
                        // 1 reads as true and 0 as false; the value is narrowed to Int before the
                        // comparison.
                        _tmpIsDemo = stmt.getLong(isDemoIndex).toInt() != 0
                        val _tmpCreatedAt: Instant
                        val _tmp_2: Long?
                        if (stmt.isNull(createdAtIndex)) {
                          _tmp_2 = null
                        } else {
                          _tmp_2 = stmt.getLong(createdAtIndex)
                        }
                        // createdAt and updatedAt are stored as Long values, unlike the text date
                        // columns, and a null result from the converter aborts the query through
                        // error().
                        _tmpCreatedAt = converters.dateConverters.toInstant(_tmp_2) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        val _tmpUpdatedAt: Instant
                        val _tmp_3: Long?
                        if (stmt.isNull(updatedAtIndex)) {
                          _tmp_3 = null
                        } else {
                          _tmp_3 = stmt.getLong(updatedAtIndex)
                        }
                        _tmpUpdatedAt = converters.dateConverters.toInstant(_tmp_3) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        val _tmpExternalId: String?
                        if (stmt.isNull(externalIdIndex)) {
                          _tmpExternalId = null
                        } else {
                          _tmpExternalId = stmt.getText(externalIdIndex)
                        }
                        // The arguments are positional, so their order must match the
                        // DebtInstallmentEntity constructor. Swapping two Long values, such as id
                        // and debtId, would still compile.
                        _item = DebtInstallmentEntity(_tmpId,_tmpDebtId,_tmpNumber,_tmpDueDate,_tmpAmountCents,_tmpStatus,_tmpPaidDate,_tmpLinkedTransactionId,_tmpIsDemo,_tmpCreatedAt,_tmpUpdatedAt,_tmpExternalId)
                        result.add(_item)
                      }
                    // Returning from inside the try still runs the finally, so the statement is
                    // closed before the list reaches the caller.
                    return result
                } finally {
                    stmt.close()
                }
            }
            else -> {
                // NOCASE folds only ASCII letters, so "alpha" and "Beta" sort as alpha, Beta
                // rather than putting upper case first.
                val stmt = connection.prepare("SELECT * FROM debts ORDER BY name COLLATE NOCASE")
                try {
                    // This branch resolves its own indices against the debts statement, so a
                    // column renamed in that table must be renamed here as well.
                    val idIndex = getColumnIndexOrThrow(stmt, "id")
                    val nameIndex = getColumnIndexOrThrow(stmt, "name")
                    val creditorIndex = getColumnIndexOrThrow(stmt, "creditor")
                    val kindIndex = getColumnIndexOrThrow(stmt, "kind")
                    val originalAmountCentsIndex = getColumnIndexOrThrow(stmt, "originalAmountCents")
                    val outstandingBalanceCentsIndex = getColumnIndexOrThrow(stmt, "outstandingBalanceCents")
                    val totalInstallmentsIndex = getColumnIndexOrThrow(stmt, "totalInstallments")
                    val paidInstallmentsIndex = getColumnIndexOrThrow(stmt, "paidInstallments")
                    val installmentAmountCentsIndex = getColumnIndexOrThrow(stmt, "installmentAmountCents")
                    val interestMonthlyPercentIndex = getColumnIndexOrThrow(stmt, "interestMonthlyPercent")
                    val firstDueDateIndex = getColumnIndexOrThrow(stmt, "firstDueDate")
                    val dueDayOfMonthIndex = getColumnIndexOrThrow(stmt, "dueDayOfMonth")
                    val categoryIdIndex = getColumnIndexOrThrow(stmt, "categoryId")
                    val statusIndex = getColumnIndexOrThrow(stmt, "status")
                    val noteIndex = getColumnIndexOrThrow(stmt, "note")
                    val isDemoIndex = getColumnIndexOrThrow(stmt, "isDemo")
                    val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
                    val updatedAtIndex = getColumnIndexOrThrow(stmt, "updatedAt")
                    val externalIdIndex = getColumnIndexOrThrow(stmt, "externalId")
                    // The list is typed to DebtEntity here but is returned through the List<Any>
                    // signature.
                    val result = mutableListOf<DebtEntity>()
                    while (stmt.step()) {
                        val _item: DebtEntity
                        val _tmpId: Long
                        _tmpId = stmt.getLong(idIndex)
                        val _tmpName: String
                        // name and creditor are read without an isNull check, unlike note and
                        // externalId, which are read only when not null.
                        _tmpName = stmt.getText(nameIndex)
                        val _tmpCreditor: String
                        _tmpCreditor = stmt.getText(creditorIndex)
                        val _tmpKind: DebtKind
                        // The kind text goes through the static parser rather than the converters
                        // instance, so this mapping does not depend on the constructor argument.
                        _tmpKind = DebtEnumConverter.parseDebtType(stmt.getText(kindIndex))
                        val _tmpOriginalAmountCents: Long
                        _tmpOriginalAmountCents = stmt.getLong(originalAmountCentsIndex)
                        val _tmpOutstandingBalanceCents: Long
                        _tmpOutstandingBalanceCents = stmt.getLong(outstandingBalanceCentsIndex)
                        val _tmpTotalInstallments: Int
                        // Both installment counts are narrowed from Long to Int in the same way as
                        // the installment number, so they keep only the low 32 bits.
                        _tmpTotalInstallments = stmt.getLong(totalInstallmentsIndex).toInt()
                        val _tmpPaidInstallments: Int
                        _tmpPaidInstallments = stmt.getLong(paidInstallmentsIndex).toInt()
                        val _tmpInstallmentAmountCents: Long
                        _tmpInstallmentAmountCents = stmt.getLong(installmentAmountCentsIndex)
                        // A null rate is kept distinct from 0.0, so "no rate recorded" and "zero
                        // interest" stay different values.
                        val _tmpInterestMonthlyPercent: Double?
                        if (stmt.isNull(interestMonthlyPercentIndex)) {
                          _tmpInterestMonthlyPercent = null
                        } else {
                          _tmpInterestMonthlyPercent = stmt.getDouble(interestMonthlyPercentIndex)
                        }
                        val _tmpFirstDueDate: LocalDate
                        val _tmp: String?
                        if (stmt.isNull(firstDueDateIndex)) {
                          _tmp = null
                        } else {
                          _tmp = stmt.getText(firstDueDateIndex)
                        }
                        // firstDueDate is required like the installment dueDate, and a null from
                        // the converter throws instead of producing a default date.
                        _tmpFirstDueDate = converters.dateConverters.toLocalDate(_tmp) ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL.")
                        val _tmpDueDayOfMonth: Int
                        // The day of month is copied as stored, and nothing here checks that it
                        // falls in a valid range such as 1 to 31.
                        _tmpDueDayOfMonth = stmt.getLong(dueDayOfMonthIndex).toInt()
                        val _tmpCategoryId: Long?
                        if (stmt.isNull(categoryIdIndex)) {
                          _tmpCategoryId = null
                        } else {
                          _tmpCategoryId = stmt.getLong(categoryIdIndex)
                        }
                        val _tmpStatus: DebtStatus
                        // Debt status uses its own parser, separate from the installment parser,
                        // because the two map to different enum types.
                        _tmpStatus = DebtEnumConverter.parseDebtStatus(stmt.getText(statusIndex))
                        val _tmpNote: String?
                        if (stmt.isNull(noteIndex)) {
                          _tmpNote = null
                        } else {
                          _tmpNote = stmt.getText(noteIndex)
                        }
                        val _tmpIsDemo: Boolean
                        // The demo flag follows the same rule as for installments: 0 is false and
                        // any other narrowed value is true.
                        _tmpIsDemo = stmt.getLong(isDemoIndex).toInt() != 0
                        val _tmpCreatedAt: Instant
                        val _tmp_1: Long?
                        if (stmt.isNull(createdAtIndex)) {
                          _tmp_1 = null
                        } else {
                          _tmp_1 = stmt.getLong(createdAtIndex)
                        }
                        // A null createdAt or updatedAt fails the whole debts query through
                        // error(), in the same way as in the installment branch.
                        _tmpCreatedAt = converters.dateConverters.toInstant(_tmp_1) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        val _tmpUpdatedAt: Instant
                        val _tmp_2: Long?
                        if (stmt.isNull(updatedAtIndex)) {
                          _tmp_2 = null
                        } else {
                          _tmp_2 = stmt.getLong(updatedAtIndex)
                        }
                        _tmpUpdatedAt = converters.dateConverters.toInstant(_tmp_2) ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        val _tmpExternalId: String?
                        if (stmt.isNull(externalIdIndex)) {
                          _tmpExternalId = null
                        } else {
                          _tmpExternalId = stmt.getText(externalIdIndex)
                        }
                        // There are nineteen positional arguments, and their order must match the
                        // DebtEntity constructor. Several neighbours share a type, such as the
                        // three Long cent amounts, so a swap would not be caught at compile time.
                        _item = DebtEntity(_tmpId,_tmpName,_tmpCreditor,_tmpKind,_tmpOriginalAmountCents,_tmpOutstandingBalanceCents,_tmpTotalInstallments,_tmpPaidInstallments,_tmpInstallmentAmountCents,_tmpInterestMonthlyPercent,_tmpFirstDueDate,_tmpDueDayOfMonth,_tmpCategoryId,_tmpStatus,_tmpNote,_tmpIsDemo,_tmpCreatedAt,_tmpUpdatedAt,_tmpExternalId)
                        result.add(_item)
                      }
                    // The list keeps the NOCASE name order because rows are appended in the order
                    // step() delivers them.
                    return result
                } finally {
                    // Closing here releases the prepared statement on every exit path, including
                    // an exception thrown from inside the row loop.
                    stmt.close()
                }
            }
        }
    }
}
