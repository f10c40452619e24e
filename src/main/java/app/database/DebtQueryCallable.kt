/*
 * Runs one of several parameterized SELECTs over the debts and debt_installments tables on a given
 * SQLiteConnection and maps the result rows into DebtEntity or DebtInstallmentEntity objects. Each
 * instance holds a single Long that is bound as the only query parameter and a selector that is
 * fixed at construction. invoke prepares the chosen statement, binds the value, resolves column
 * positions by name, steps through the rows and builds entities. It returns a list for the
 * multi-row queries and a single entity or null for the lookups by id. Date columns are decoded
 * through converters.dateConverters and enum columns through DebtEnumConverter's parse functions.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.DebtEntity
import app.debt.model.DebtInstallmentEntity

// queryIndex picks the query: 0 = debts updated after the argument, 1 = installments of a debt,
// 2 and any other value = debt by id, 3 = installment by id.
internal class DebtQueryCallable(
    private val argument: Long,
    private val converters: DebtEnumConverter,
    private val queryIndex: Int
) : (SQLiteConnection) -> Any? {
    /**
     * The return type is Any? because the branches produce different shapes: List<DebtEntity> for
     * 0, List<DebtInstallmentEntity> for 1, and a DebtEntity, a DebtInstallmentEntity or null for
     * the lookups. The caller must therefore cast to the type that matches the queryIndex it
     * chose. Each branch wraps its statement in use, which closes the statement when the block
     * ends, including when a column lookup or a required-value check throws.
     */
    override fun invoke(connection: SQLiteConnection): Any? =
        when (queryIndex) {
            // The comparison is strict: with argument = 1000, a row whose updatedAt is 1000 is
            // left out and one at 1001 is included. There is no ORDER BY, so SQLite guarantees no
            // row order and callers cannot rely on the order of the list.
            0 -> connection.prepare("SELECT * FROM debts WHERE updatedAt > ?").use { statement ->
                statement.bindLong(1, argument)
                // Column positions are resolved by name once, before stepping, so the row loop
                // only does indexed reads. getColumnIndexOrThrow throws if a named column is
                // absent from the result set, and that happens before any row is read.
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
                // firstDueDate is read as text, while createdAt and updatedAt are read as
                // integers, so each one goes through a different dateConverters function below.
                val firstDueDateIndex = getColumnIndexOrThrow(statement, "firstDueDate")
                val dueDayOfMonthIndex = getColumnIndexOrThrow(statement, "dueDayOfMonth")
                val categoryIdIndex = getColumnIndexOrThrow(statement, "categoryId")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val noteIndex = getColumnIndexOrThrow(statement, "note")
                val isDemoIndex = getColumnIndexOrThrow(statement, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
                // buildList collects the entities in the order step() visits the rows and returns
                // a read-only List.
                buildList {
                    // step() advances to the next row and returns false once the rows are
                    // exhausted, so zero matching rows yield an empty list rather than null.
                    while (statement.step()) {
                        // For each row, nullable columns are checked with isNull first and become
                        // Kotlin null. If dateConverters returns null for firstDueDate, createdAt
                        // or updatedAt, error() throws IllegalStateException, so a single such row
                        // aborts the whole query. isDemo is true for any nonzero stored value, for
                        // example 1 gives true and 0 gives false. The count columns are read as
                        // Long and narrowed with toInt().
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
            // Rows come back sorted by installment number in ascending order, so the first list
            // element holds the lowest number. A debt with no installments, or a debtId that
            // matches nothing, produces an empty list.
            1 -> connection.prepare("SELECT * FROM debt_installments WHERE debtId = ? ORDER BY number").use { statement ->
                statement.bindLong(1, argument)
                // The same resolve-once approach as the debts query is applied to the installment
                // column set; a missing column throws before any row is read.
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val debtIdIndex = getColumnIndexOrThrow(statement, "debtId")
                val numberIndex = getColumnIndexOrThrow(statement, "number")
                val dueDateIndex = getColumnIndexOrThrow(statement, "dueDate")
                val amountCentsIndex = getColumnIndexOrThrow(statement, "amountCents")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val paidDateIndex = getColumnIndexOrThrow(statement, "paidDate")
                val linkedTransactionIdIndex = getColumnIndexOrThrow(statement, "linkedTransactionId")
                val isDemoIndex = getColumnIndexOrThrow(statement, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
                buildList {
                    while (statement.step()) {
                        // dueDate is required and throws if conversion yields null, while paidDate
                        // is passed through as nullable, so a NULL paidDate maps to null instead
                        // of failing. The status text is parsed by parsePaymentState, not by
                        // parseDebtStatus as in the debts branches.
                        add(
                            DebtInstallmentEntity(
                                id = statement.getLong(idIndex),
                                debtId = statement.getLong(debtIdIndex),
                                number = statement.getLong(numberIndex).toInt(),
                                dueDate = converters.dateConverters.toLocalDate(if (statement.isNull(dueDateIndex)) null else statement.getText(dueDateIndex))
                                    ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL."),
                                amountCents = statement.getLong(amountCentsIndex),
                                status = DebtEnumConverter.parsePaymentState(statement.getText(statusIndex)),
                                paidDate = converters.dateConverters.toLocalDate(if (statement.isNull(paidDateIndex)) null else statement.getText(paidDateIndex)),
                                linkedTransactionId = if (statement.isNull(linkedTransactionIdIndex)) null else statement.getLong(linkedTransactionIdIndex),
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
            // Looks up a single debt by id. The mapping below matches the list query field for
            // field; only the shape of the result differs.
            2 -> connection.prepare("SELECT * FROM debts WHERE id = ?").use { statement ->
                statement.bindLong(1, argument)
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
                // Only one step is taken, so the first matching row is mapped and any later rows
                // are ignored. For example, with argument = 42 and no such row, step() returns
                // false and the branch yields null.
                if (statement.step()) {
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
                    )
                } else {
                    // null means no row matched the id; it is not an error, so callers have to
                    // handle the absent case.
                    null
                }
            }
            // Follows the same single-row pattern as branch 2, applied to debt_installments and
            // keyed by the installment's own id rather than by debtId.
            3 -> connection.prepare("SELECT * FROM debt_installments WHERE id = ?").use { statement ->
                statement.bindLong(1, argument)
                val idIndex = getColumnIndexOrThrow(statement, "id")
                val debtIdIndex = getColumnIndexOrThrow(statement, "debtId")
                val numberIndex = getColumnIndexOrThrow(statement, "number")
                val dueDateIndex = getColumnIndexOrThrow(statement, "dueDate")
                val amountCentsIndex = getColumnIndexOrThrow(statement, "amountCents")
                val statusIndex = getColumnIndexOrThrow(statement, "status")
                val paidDateIndex = getColumnIndexOrThrow(statement, "paidDate")
                val linkedTransactionIdIndex = getColumnIndexOrThrow(statement, "linkedTransactionId")
                val isDemoIndex = getColumnIndexOrThrow(statement, "isDemo")
                val createdAtIndex = getColumnIndexOrThrow(statement, "createdAt")
                val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
                val externalIdIndex = getColumnIndexOrThrow(statement, "externalId")
                // At most one row is read. The same date rules as the installment list apply: a
                // NULL dueDate throws, while a NULL paidDate stays null.
                if (statement.step()) {
                    DebtInstallmentEntity(
                        id = statement.getLong(idIndex),
                        debtId = statement.getLong(debtIdIndex),
                        number = statement.getLong(numberIndex).toInt(),
                        dueDate = converters.dateConverters.toLocalDate(if (statement.isNull(dueDateIndex)) null else statement.getText(dueDateIndex))
                            ?: error("Expected NON-NULL 'java.time.LocalDate', but it was NULL."),
                        amountCents = statement.getLong(amountCentsIndex),
                        status = DebtEnumConverter.parsePaymentState(statement.getText(statusIndex)),
                        paidDate = converters.dateConverters.toLocalDate(if (statement.isNull(paidDateIndex)) null else statement.getText(paidDateIndex)),
                        linkedTransactionId = if (statement.isNull(linkedTransactionIdIndex)) null else statement.getLong(linkedTransactionIdIndex),
                        isDemo = statement.getLong(isDemoIndex).toInt() != 0,
                        createdAt = converters.dateConverters.toInstant(if (statement.isNull(createdAtIndex)) null else statement.getLong(createdAtIndex))
                            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                        updatedAt = converters.dateConverters.toInstant(if (statement.isNull(updatedAtIndex)) null else statement.getLong(updatedAtIndex))
                            ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL."),
                        externalId = if (statement.isNull(externalIdIndex)) null else statement.getText(externalIdIndex),
                    )
                } else {
                    // A missing installment id gives null, matching the behaviour of the debt
                    // lookup.
                    null
                }
            }
            else -> connection.prepare("SELECT * FROM debts WHERE id = ?").use { statement ->
                statement.bindLong(1, argument)
                // This fallback also catches selectors such as -1 or 7. A caller that passes one
                // of these gets a DebtEntity or null from the by-id query instead of an exception,
                // even if it expected a list.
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
                // Uses a single step, as in branch 2. Any change to the DebtEntity mapping has to
                // be repeated here so that both by-id paths return the same object.
                if (statement.step()) {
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
                    )
                } else {
                    // No matching row gives null.
                    null
                }
            }
        }
}
