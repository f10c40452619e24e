/*
 * Runs one of two read-only child lookups on a SQLite connection and maps every row into an entity
 * list. invoke picks the branch from queryIndex, takes the date converters from owner (cast to
 * DualStateHolder for index 0, to OriginTypeConverter otherwise), and binds parentId as the only
 * argument. It then resolves column positions once and steps through the rows, building
 * InvoiceEntity or GoalContributionEntity objects. The statement is closed in a finally block
 * whichever way the branch ends. The result is typed Any?, so callers cast it back to the list
 * type that matches the index they passed.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.debt.model.GoalContributionEntity
import app.debt.model.InvoiceEntity
import app.finance2.ContributionSource
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth

/**
 * Lists the children of [parentId]: invoices of a credit card (index 0)
 * or contributions of a goal (any other index).
 */
class ChildQueries(
    private val owner: Any?,
    private val queryIndex: Int,
    private val parentId: Long
) : Function1<SQLiteConnection, Any?> {

    /**
     * Both branches return a MutableList of mapped rows, empty when the parent has no children and
     * never null even though the declared type allows it. A missing column, or a required date
     * that converts to null, throws, and no partial list is returned.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {

        when (queryIndex) {

            0 -> {
                // owner must be a DualStateHolder for this index; any other object, or null, makes
                // the cast throw before the statement is prepared.
                val databaseDateConverters = (owner as DualStateHolder).dateConverters
                // When rows were written by CreditCardInvoiceInsertAdapter, competenceMonth holds
                // YearMonth.toString() text in zero-padded year-month form, which sorts lexically
                // in calendar order, so DESC lists the newest month first.
                val _stmt = _connection.prepare("SELECT * FROM invoices WHERE creditCardId = ? ORDER BY competenceMonth DESC")
                try {
                    _stmt.bindLong(1, parentId)

                    // Column positions are looked up by name once, before the loop;
                    // getColumnIndexOrThrow throws if the result lacks any of these columns, so a
                    // renamed column fails here rather than while reading rows.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCreditCardId = getColumnIndexOrThrow(_stmt, "creditCardId")
                    val _columnIndexOfCompetenceMonth = getColumnIndexOrThrow(_stmt, "competenceMonth")
                    val _columnIndexOfTotalCents = getColumnIndexOrThrow(_stmt, "totalCents")
                    val _columnIndexOfDueDate = getColumnIndexOrThrow(_stmt, "dueDate")
                    val _columnIndexOfPaidAmountCents = getColumnIndexOrThrow(_stmt, "paidAmountCents")
                    val _columnIndexOfPaidDate = getColumnIndexOrThrow(_stmt, "paidDate")
                    val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _columnIndexOfUpdatedAt = getColumnIndexOrThrow(_stmt, "updatedAt")
                    val _columnIndexOfExternalBillId = getColumnIndexOrThrow(_stmt, "externalBillId")
                    val _result = mutableListOf<InvoiceEntity>()
                    // step() advances to the next row and returns false after the last one; with
                    // no matching invoices the body never runs and the empty list is returned.
                    while (_stmt.step()) {

                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)

                        val _tmpCreditCardId: Long
                        _tmpCreditCardId = _stmt.getLong(_columnIndexOfCreditCardId)

                        val _tmpCompetenceMonth: YearMonth
                        // A NULL column is passed to the converter as null. If toYearMonth returns
                        // null, error() throws IllegalStateException and the whole query is
                        // aborted.
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfCompetenceMonth)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfCompetenceMonth)
                        }
                        _tmpCompetenceMonth = databaseDateConverters.toYearMonth(_tmp) ?: error(
                            "Expected NON-NULL '${YearMonth::class.java.name}', but it was NULL."
                        )

                        val _tmpTotalCents: Long
                        _tmpTotalCents = _stmt.getLong(_columnIndexOfTotalCents)

                        // dueDate follows the same required pattern as competenceMonth, using
                        // toLocalDate.
                        val _tmpDueDate: LocalDate
                        val _tmp_1: String?
                        if (_stmt.isNull(_columnIndexOfDueDate)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getText(_columnIndexOfDueDate)
                        }
                        _tmpDueDate = databaseDateConverters.toLocalDate(_tmp_1) ?: error(
                            "Expected NON-NULL '${LocalDate::class.java.name}', but it was NULL."
                        )

                        val _tmpPaidAmountCents: Long
                        _tmpPaidAmountCents = _stmt.getLong(_columnIndexOfPaidAmountCents)

                        // paidDate is nullable, so, unlike the dates above, a null converter
                        // result is kept and no error is raised.
                        val _tmpPaidDate: LocalDate?
                        val _tmp_2: String?
                        if (_stmt.isNull(_columnIndexOfPaidDate)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getText(_columnIndexOfPaidDate)
                        }
                        _tmpPaidDate = databaseDateConverters.toLocalDate(_tmp_2)

                        // isDemo is stored as an integer; any nonzero value becomes true, which
                        // matches the 1 or 0 that the insert adapter binds.
                        val _tmpIsDemo: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
                        _tmpIsDemo = _tmp_3 != 0

                        // createdAt and updatedAt are read as longs (the insert adapter writes
                        // them with toEpochMillis) and turned into Instant. Both are required, so
                        // a null converter result throws.
                        val _tmpCreatedAt: Instant
                        val _tmp_4: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = databaseDateConverters.toInstant(_tmp_4) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        val _tmpUpdatedAt: Instant
                        val _tmp_5: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        _tmpUpdatedAt = databaseDateConverters.toInstant(_tmp_5) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )

                        // externalBillId is plain nullable text with no conversion; a NULL column
                        // stays null.
                        val _tmpExternalBillId: String?
                        if (_stmt.isNull(_columnIndexOfExternalBillId)) {
                            _tmpExternalBillId = null
                        } else {
                            _tmpExternalBillId = _stmt.getText(_columnIndexOfExternalBillId)
                        }
                        // The constructor arguments are positional, so they must follow
                        // InvoiceEntity's parameter order. Swapping same-typed values such as
                        // totalCents and paidAmountCents would still compile.
                        _result.add(
                            InvoiceEntity(
                                _tmpId,
                                _tmpCreditCardId,
                                _tmpCompetenceMonth,
                                _tmpTotalCents,
                                _tmpDueDate,
                                _tmpPaidAmountCents,
                                _tmpPaidDate,
                                _tmpIsDemo,
                                _tmpCreatedAt,
                                _tmpUpdatedAt,
                                _tmpExternalBillId
                            )
                        )
                    }
                    return _result
                } finally {
                    // Closing in finally releases the prepared statement even when error() or a
                    // column lookup throws midway.
                    _stmt.close()
                }
            }

            else -> {
                // Every index other than 0 lands here, so owner must be an OriginTypeConverter
                // instance; otherwise the cast throws.
                val databaseDateConverters = (owner as OriginTypeConverter).dateConverters
                // id DESC breaks ties between contributions on the same date, giving same-date
                // rows a fixed order when their ids are distinct.
                val _stmt = _connection.prepare("SELECT * FROM goal_contributions WHERE goalId = ? ORDER BY date DESC, id DESC")
                try {
                    _stmt.bindLong(1, parentId)

                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfGoalId = getColumnIndexOrThrow(_stmt, "goalId")
                    val _columnIndexOfAmountCents = getColumnIndexOrThrow(_stmt, "amountCents")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfSource = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfNote = getColumnIndexOrThrow(_stmt, "note")
                    val _columnIndexOfIsDemo = getColumnIndexOrThrow(_stmt, "isDemo")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _result = mutableListOf<GoalContributionEntity>()
                    while (_stmt.step()) {

                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)

                        val _tmpGoalId: Long
                        _tmpGoalId = _stmt.getLong(_columnIndexOfGoalId)

                        val _tmpAmountCents: Long
                        _tmpAmountCents = _stmt.getLong(_columnIndexOfAmountCents)

                        // The contribution date is required; a null converter result throws and
                        // aborts the list.
                        val _tmpDate: LocalDate
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfDate)
                        }
                        _tmpDate = databaseDateConverters.toLocalDate(_tmp) ?: error(
                            "Expected NON-NULL '${LocalDate::class.java.name}', but it was NULL."
                        )

                        // source has no isNull branch. The column text goes straight to
                        // OriginTypeConverter.parseOriginType, which produces the
                        // ContributionSource.
                        val _tmpSource: ContributionSource
                        _tmpSource = OriginTypeConverter.parseOriginType(_stmt.getText(_columnIndexOfSource))

                        // note is optional text and stays null for a NULL column.
                        val _tmpNote: String?
                        if (_stmt.isNull(_columnIndexOfNote)) {
                            _tmpNote = null
                        } else {
                            _tmpNote = _stmt.getText(_columnIndexOfNote)
                        }

                        // Any nonzero stored value reads as true, as in the invoice branch.
                        val _tmpIsDemo: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
                        _tmpIsDemo = _tmp_1 != 0

                        // createdAt is required here too; a null Instant from the converter
                        // throws.
                        val _tmpCreatedAt: Instant
                        val _tmp_2: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        _tmpCreatedAt = databaseDateConverters.toInstant(_tmp_2) ?: error(
                            "Expected NON-NULL '${Instant::class.java.name}', but it was NULL."
                        )
                        // The positional arguments must match GoalContributionEntity's parameter
                        // order.
                        _result.add(
                            GoalContributionEntity(
                                _tmpId,
                                _tmpGoalId,
                                _tmpAmountCents,
                                _tmpDate,
                                _tmpSource,
                                _tmpNote,
                                _tmpIsDemo,
                                _tmpCreatedAt
                            )
                        )
                    }
                    // The list is empty, not null, when the goal has no contributions.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
