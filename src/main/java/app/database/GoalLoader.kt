/*
 * Reads goal rows from SQLite and turns them into GoalEntity objects. An instance is called as a
 * function with a SQLiteConnection and returns one goal, null, or a list. The constructor index
 * chooses the query. Indexes 0 and 1 run the same lookup by id and return the first matching row
 * or null. Any other value returns every goal whose updatedAt is greater than goalId, which that
 * branch uses as a timestamp bound. Each branch prepares a statement, binds goalId, resolves
 * columns by name, maps rows field by field through PriorityGoalConverter and its dateConverters,
 * and closes the statement in finally. Callers cast the Any? result to GoalEntity? or to a list,
 * depending on the index they built the loader with.
 */
package app.database

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.debt.model.GoalEntity
import app.finance2.GoalPriority
import app.finance2.GoalStatus
import java.time.Instant
import java.time.LocalDate

// The index picks the query: 0 and 1 load one goal by id, any other value loads all goals
// updated after the given timestamp.
class GoalLoader(
    private val goalId: Long,
    private val converter: PriorityGoalConverter,
    private val index: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * Works on the connection it is handed. It never closes that connection, only the statement it
     * prepares, so the caller decides the connection's lifetime and any transaction around the
     * read.
     */
    override operator fun invoke(_connection: SQLiteConnection): Any? {
        when (index) {
            0 -> {
                // SELECT * is used, so the columns are found by name below, and the physical order
                // of columns in the goals table does not affect the mapping.
                val _sql: String = "SELECT * FROM goals WHERE id = ?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    // SQLite parameter positions start at 1. The single placeholder is the id
                    // being looked up.
                    var _argIndex: Int = 1
                    _stmt.bindLong(_argIndex, goalId)
                    // getColumnIndexOrThrow throws before any row is read if the result set lacks
                    // the named column. A renamed or dropped column therefore surfaces as an
                    // exception rather than as misread data.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfTargetAmountCents: Int =
                        getColumnIndexOrThrow(_stmt, "targetAmountCents")
                    val _columnIndexOfAccumulatedAmountCents: Int =
                        getColumnIndexOrThrow(_stmt, "accumulatedAmountCents")
                    val _columnIndexOfMonthlyContributionCents: Int =
                        getColumnIndexOrThrow(_stmt, "monthlyContributionCents")
                    val _columnIndexOfTargetDate: Int = getColumnIndexOrThrow(_stmt, "targetDate")
                    val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
                    val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
                    val _columnIndexOfIsDemo: Int = getColumnIndexOrThrow(_stmt, "isDemo")
                    val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                    val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "externalId")
                    // step is called once: the first matching row is mapped and any later rows are
                    // left unread. When no row matches, step returns false and the result is null.
                    val _result: GoalEntity?
                    if (_stmt.step()) {
                        val _tmpId: Long
                        // id, name, both amount columns, priority, status and iconKey are read
                        // without isNull checks, so this mapping relies on those columns holding
                        // values.
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpName: String
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpTargetAmountCents: Long
                        _tmpTargetAmountCents = _stmt.getLong(_columnIndexOfTargetAmountCents)
                        val _tmpAccumulatedAmountCents: Long
                        _tmpAccumulatedAmountCents = _stmt.getLong(_columnIndexOfAccumulatedAmountCents)
                        // getLong returns 0 for a NULL column, so isNull is checked first. A NULL
                        // contribution stays null, while a stored 0 stays 0.
                        val _tmpMonthlyContributionCents: Long?
                        if (_stmt.isNull(_columnIndexOfMonthlyContributionCents)) {
                            _tmpMonthlyContributionCents = null
                        } else {
                            _tmpMonthlyContributionCents =
                                _stmt.getLong(_columnIndexOfMonthlyContributionCents)
                        }
                        // The date text, or null when the column is NULL, is passed to
                        // toLocalDate. The resulting LocalDate may be null, matching the nullable
                        // targetDate field.
                        val _tmpTargetDate: LocalDate?
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfTargetDate)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfTargetDate)
                        }
                        _tmpTargetDate = converter.dateConverters.toLocalDate(_tmp)
                        val _tmpPriority: GoalPriority
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfPriority)
                        // Priority and status are stored as text and turned back into GoalPriority
                        // and GoalStatus by PriorityGoalConverter's parse functions. What those
                        // functions do with unknown text is up to them.
                        _tmpPriority = PriorityGoalConverter.parsePriority(_tmp_1)
                        val _tmpStatus: GoalStatus
                        val _tmp_2: String
                        _tmp_2 = _stmt.getText(_columnIndexOfStatus)
                        _tmpStatus = PriorityGoalConverter.parseGoalStatus(_tmp_2)
                        val _tmpIconKey: String
                        _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
                        // Note is nullable and read only when the column is not NULL.
                        val _tmpNote: String?
                        if (_stmt.isNull(_columnIndexOfNote)) {
                            _tmpNote = null
                        } else {
                            _tmpNote = _stmt.getText(_columnIndexOfNote)
                        }
                        val _tmpIsDemo: Boolean
                        val _tmp_3: Int
                        // isDemo is read as an integer, and any nonzero value counts as true: a
                        // stored 1 gives true and 0 gives false.
                        _tmp_3 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
                        _tmpIsDemo = _tmp_3 != 0
                        // createdAt must end up non-null. A NULL column is first turned into a
                        // null Long and handed to toInstant.
                        val _tmpCreatedAt: Instant
                        val _tmp_4: Long?
                        if (_stmt.isNull(_columnIndexOfCreatedAt)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _stmt.getLong(_columnIndexOfCreatedAt)
                        }
                        val _tmpCreatedAtOrNull: Instant? = converter.dateConverters.toInstant(_tmp_4)
                        // If toInstant yields null, whether from a NULL column or from the
                        // converter itself, error() throws IllegalStateException and no goal is
                        // returned.
                        if (_tmpCreatedAtOrNull == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpCreatedAt = _tmpCreatedAtOrNull
                        }
                        // updatedAt follows the same rule as createdAt: a null Instant aborts the
                        // read with IllegalStateException.
                        val _tmpUpdatedAt: Instant
                        val _tmp_5: Long?
                        if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _stmt.getLong(_columnIndexOfUpdatedAt)
                        }
                        val _tmpUpdatedAtOrNull: Instant? = converter.dateConverters.toInstant(_tmp_5)
                        if (_tmpUpdatedAtOrNull == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpUpdatedAt = _tmpUpdatedAtOrNull
                        }
                        // externalId is nullable and becomes null when the column is NULL.
                        val _tmpExternalId: String?
                        if (_stmt.isNull(_columnIndexOfExternalId)) {
                            _tmpExternalId = null
                        } else {
                            _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
                        }
                        // The arguments are positional, so their order must follow the GoalEntity
                        // constructor's parameters; swapping two Long amounts here would still
                        // compile.
                        _result = GoalEntity(_tmpId,_tmpName,_tmpTargetAmountCents,_tmpAccumulatedAmountCents,_tmpMonthlyContributionCents,_tmpTargetDate,_tmpPriority,_tmpStatus,_tmpIconKey,_tmpNote,_tmpIsDemo,_tmpCreatedAt,_tmpUpdatedAt,_tmpExternalId)
                    } else {
                        _result = null
                    }
                    // The return inside try still runs finally, so the statement is closed before
                    // the caller gets the goal.
                    return _result
                } finally {
                    // Closing here also covers every exception thrown above, including missing
                    // columns and the error() calls for null timestamps.
                    _stmt.close()
                }
            }
            // Index 1 runs the same query and mapping as index 0 and returns the same kind of
            // result: a GoalEntity or null.
            1 -> {
                val _sql_1: String = "SELECT * FROM goals WHERE id = ?"
                val _stmt_1: SQLiteStatement = _connection.prepare(_sql_1)
                try {
                    var _argIndex_1: Int = 1
                    // goalId is bound at position 1 as the id to match.
                    _stmt_1.bindLong(_argIndex_1, goalId)
                    val _columnIndexOfId_1: Int = getColumnIndexOrThrow(_stmt_1, "id")
                    val _columnIndexOfName_1: Int = getColumnIndexOrThrow(_stmt_1, "name")
                    val _columnIndexOfTargetAmountCents_1: Int =
                        getColumnIndexOrThrow(_stmt_1, "targetAmountCents")
                    val _columnIndexOfAccumulatedAmountCents_1: Int =
                        getColumnIndexOrThrow(_stmt_1, "accumulatedAmountCents")
                    val _columnIndexOfMonthlyContributionCents_1: Int =
                        getColumnIndexOrThrow(_stmt_1, "monthlyContributionCents")
                    val _columnIndexOfTargetDate_1: Int = getColumnIndexOrThrow(_stmt_1, "targetDate")
                    val _columnIndexOfPriority_1: Int = getColumnIndexOrThrow(_stmt_1, "priority")
                    val _columnIndexOfStatus_1: Int = getColumnIndexOrThrow(_stmt_1, "status")
                    val _columnIndexOfIconKey_1: Int = getColumnIndexOrThrow(_stmt_1, "iconKey")
                    val _columnIndexOfNote_1: Int = getColumnIndexOrThrow(_stmt_1, "note")
                    val _columnIndexOfIsDemo_1: Int = getColumnIndexOrThrow(_stmt_1, "isDemo")
                    val _columnIndexOfCreatedAt_1: Int = getColumnIndexOrThrow(_stmt_1, "createdAt")
                    val _columnIndexOfUpdatedAt_1: Int = getColumnIndexOrThrow(_stmt_1, "updatedAt")
                    val _columnIndexOfExternalId_1: Int = getColumnIndexOrThrow(_stmt_1, "externalId")
                    // Only the first row is read. Since id is compared for equality, that row is
                    // the goal with this id, and null is returned when none exists.
                    val _result_1: GoalEntity?
                    if (_stmt_1.step()) {
                        val _tmpId_1: Long
                        _tmpId_1 = _stmt_1.getLong(_columnIndexOfId_1)
                        val _tmpName_1: String
                        _tmpName_1 = _stmt_1.getText(_columnIndexOfName_1)
                        val _tmpTargetAmountCents_1: Long
                        _tmpTargetAmountCents_1 =
                            _stmt_1.getLong(_columnIndexOfTargetAmountCents_1)
                        val _tmpAccumulatedAmountCents_1: Long
                        _tmpAccumulatedAmountCents_1 =
                            _stmt_1.getLong(_columnIndexOfAccumulatedAmountCents_1)
                        // The isNull check keeps a NULL contribution as null instead of the 0 that
                        // getLong would return.
                        val _tmpMonthlyContributionCents_1: Long?
                        if (_stmt_1.isNull(_columnIndexOfMonthlyContributionCents_1)) {
                            _tmpMonthlyContributionCents_1 = null
                        } else {
                            _tmpMonthlyContributionCents_1 =
                                _stmt_1.getLong(_columnIndexOfMonthlyContributionCents_1)
                        }
                        val _tmpTargetDate_1: LocalDate?
                        val _tmp_6: String?
                        if (_stmt_1.isNull(_columnIndexOfTargetDate_1)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _stmt_1.getText(_columnIndexOfTargetDate_1)
                        }
                        // The target date goes through the same dateConverters as in index 0, so
                        // both branches map dates identically.
                        _tmpTargetDate_1 = converter.dateConverters.toLocalDate(_tmp_6)
                        val _tmpPriority_1: GoalPriority
                        val _tmp_7: String
                        _tmp_7 = _stmt_1.getText(_columnIndexOfPriority_1)
                        _tmpPriority_1 = PriorityGoalConverter.parsePriority(_tmp_7)
                        val _tmpStatus_1: GoalStatus
                        val _tmp_8: String
                        _tmp_8 = _stmt_1.getText(_columnIndexOfStatus_1)
                        _tmpStatus_1 = PriorityGoalConverter.parseGoalStatus(_tmp_8)
                        val _tmpIconKey_1: String
                        _tmpIconKey_1 = _stmt_1.getText(_columnIndexOfIconKey_1)
                        val _tmpNote_1: String?
                        if (_stmt_1.isNull(_columnIndexOfNote_1)) {
                            _tmpNote_1 = null
                        } else {
                            _tmpNote_1 = _stmt_1.getText(_columnIndexOfNote_1)
                        }
                        val _tmpIsDemo_1: Boolean
                        val _tmp_9: Int
                        // Any nonzero integer reads as true.
                        _tmp_9 = _stmt_1.getLong(_columnIndexOfIsDemo_1).toInt()
                        _tmpIsDemo_1 = _tmp_9 != 0
                        val _tmpCreatedAt_1: Instant
                        val _tmp_10: Long?
                        if (_stmt_1.isNull(_columnIndexOfCreatedAt_1)) {
                            _tmp_10 = null
                        } else {
                            _tmp_10 = _stmt_1.getLong(_columnIndexOfCreatedAt_1)
                        }
                        // A null Instant here throws IllegalStateException, which finally does not
                        // catch; the statement is still closed.
                        val _tmpCreatedAtOrNull_1: Instant? = converter.dateConverters.toInstant(_tmp_10)
                        if (_tmpCreatedAtOrNull_1 == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpCreatedAt_1 = _tmpCreatedAtOrNull_1
                        }
                        val _tmpUpdatedAt_1: Instant
                        val _tmp_11: Long?
                        if (_stmt_1.isNull(_columnIndexOfUpdatedAt_1)) {
                            _tmp_11 = null
                        } else {
                            _tmp_11 = _stmt_1.getLong(_columnIndexOfUpdatedAt_1)
                        }
                        val _tmpUpdatedAtOrNull_1: Instant? = converter.dateConverters.toInstant(_tmp_11)
                        if (_tmpUpdatedAtOrNull_1 == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpUpdatedAt_1 = _tmpUpdatedAtOrNull_1
                        }
                        val _tmpExternalId_1: String?
                        if (_stmt_1.isNull(_columnIndexOfExternalId_1)) {
                            _tmpExternalId_1 = null
                        } else {
                            _tmpExternalId_1 = _stmt_1.getText(_columnIndexOfExternalId_1)
                        }
                        // The positional argument order matches the index 0 branch.
                        _result_1 = GoalEntity(_tmpId_1,_tmpName_1,_tmpTargetAmountCents_1,_tmpAccumulatedAmountCents_1,_tmpMonthlyContributionCents_1,_tmpTargetDate_1,_tmpPriority_1,_tmpStatus_1,_tmpIconKey_1,_tmpNote_1,_tmpIsDemo_1,_tmpCreatedAt_1,_tmpUpdatedAt_1,_tmpExternalId_1)
                    } else {
                        _result_1 = null
                    }
                    // Returning from try still closes the statement in finally.
                    return _result_1
                } finally {
                    _stmt_1.close()
                }
            }
            else -> {
                // This branch lists goals changed after a point in time. Here goalId is bound as
                // the lower bound on updatedAt, so it has to use the same numeric form as the
                // stored updatedAt values, the Long that toInstant reads back.
                val _sql_2: String = "SELECT * FROM goals WHERE updatedAt > ?"
                val _stmt_2: SQLiteStatement = _connection.prepare(_sql_2)
                try {
                    var _argIndex_2: Int = 1
                    // The comparison is strict: with a bound of 1000, a row stamped 1000 is left
                    // out and one stamped 1001 is included.
                    _stmt_2.bindLong(_argIndex_2, goalId)
                    val _columnIndexOfId_2: Int = getColumnIndexOrThrow(_stmt_2, "id")
                    val _columnIndexOfName_2: Int = getColumnIndexOrThrow(_stmt_2, "name")
                    val _columnIndexOfTargetAmountCents_2: Int =
                        getColumnIndexOrThrow(_stmt_2, "targetAmountCents")
                    val _columnIndexOfAccumulatedAmountCents_2: Int =
                        getColumnIndexOrThrow(_stmt_2, "accumulatedAmountCents")
                    val _columnIndexOfMonthlyContributionCents_2: Int =
                        getColumnIndexOrThrow(_stmt_2, "monthlyContributionCents")
                    val _columnIndexOfTargetDate_2: Int = getColumnIndexOrThrow(_stmt_2, "targetDate")
                    val _columnIndexOfPriority_2: Int = getColumnIndexOrThrow(_stmt_2, "priority")
                    val _columnIndexOfStatus_2: Int = getColumnIndexOrThrow(_stmt_2, "status")
                    val _columnIndexOfIconKey_2: Int = getColumnIndexOrThrow(_stmt_2, "iconKey")
                    val _columnIndexOfNote_2: Int = getColumnIndexOrThrow(_stmt_2, "note")
                    val _columnIndexOfIsDemo_2: Int = getColumnIndexOrThrow(_stmt_2, "isDemo")
                    val _columnIndexOfCreatedAt_2: Int = getColumnIndexOrThrow(_stmt_2, "createdAt")
                    val _columnIndexOfUpdatedAt_2: Int = getColumnIndexOrThrow(_stmt_2, "updatedAt")
                    val _columnIndexOfExternalId_2: Int = getColumnIndexOrThrow(_stmt_2, "externalId")
                    // The list starts empty, so when no row is newer than the bound, an empty list
                    // is returned rather than null.
                    val _result_2: MutableList<GoalEntity>
                    _result_2 = ArrayList<GoalEntity>()
                    // step is called until it returns false, so every matching row is mapped. The
                    // query has no ORDER BY, so rows come in whatever order SQLite yields.
                    while (_stmt_2.step()) {
                        val _item: GoalEntity
                        val _tmpId_2: Long
                        _tmpId_2 = _stmt_2.getLong(_columnIndexOfId_2)
                        val _tmpName_2: String
                        _tmpName_2 = _stmt_2.getText(_columnIndexOfName_2)
                        val _tmpTargetAmountCents_2: Long
                        _tmpTargetAmountCents_2 = _stmt_2.getLong(_columnIndexOfTargetAmountCents_2)
                        val _tmpAccumulatedAmountCents_2: Long
                        _tmpAccumulatedAmountCents_2 =
                            _stmt_2.getLong(_columnIndexOfAccumulatedAmountCents_2)
                        val _tmpMonthlyContributionCents_2: Long?
                        if (_stmt_2.isNull(_columnIndexOfMonthlyContributionCents_2)) {
                            _tmpMonthlyContributionCents_2 = null
                        } else {
                            _tmpMonthlyContributionCents_2 =
                                _stmt_2.getLong(_columnIndexOfMonthlyContributionCents_2)
                        }
                        val _tmpTargetDate_2: LocalDate?
                        val _tmp_12: String?
                        if (_stmt_2.isNull(_columnIndexOfTargetDate_2)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = _stmt_2.getText(_columnIndexOfTargetDate_2)
                        }
                        // Target dates are converted row by row through the shared dateConverters.
                        _tmpTargetDate_2 = converter.dateConverters.toLocalDate(_tmp_12)
                        val _tmpPriority_2: GoalPriority
                        val _tmp_13: String
                        _tmp_13 = _stmt_2.getText(_columnIndexOfPriority_2)
                        _tmpPriority_2 = PriorityGoalConverter.parsePriority(_tmp_13)
                        val _tmpStatus_2: GoalStatus
                        val _tmp_14: String
                        _tmp_14 = _stmt_2.getText(_columnIndexOfStatus_2)
                        _tmpStatus_2 = PriorityGoalConverter.parseGoalStatus(_tmp_14)
                        val _tmpIconKey_2: String
                        _tmpIconKey_2 = _stmt_2.getText(_columnIndexOfIconKey_2)
                        val _tmpNote_2: String?
                        if (_stmt_2.isNull(_columnIndexOfNote_2)) {
                            _tmpNote_2 = null
                        } else {
                            _tmpNote_2 = _stmt_2.getText(_columnIndexOfNote_2)
                        }
                        val _tmpIsDemo_2: Boolean
                        val _tmp_15: Int
                        // isDemo maps 0 to false and any other integer to true.
                        _tmp_15 = _stmt_2.getLong(_columnIndexOfIsDemo_2).toInt()
                        _tmpIsDemo_2 = _tmp_15 != 0
                        val _tmpCreatedAt_2: Instant
                        val _tmp_16: Long?
                        if (_stmt_2.isNull(_columnIndexOfCreatedAt_2)) {
                            _tmp_16 = null
                        } else {
                            _tmp_16 = _stmt_2.getLong(_columnIndexOfCreatedAt_2)
                        }
                        // A null createdAt in any row throws and discards the rows already mapped,
                        // because the list is only returned after the loop ends.
                        val _tmpCreatedAtOrNull_2: Instant? = converter.dateConverters.toInstant(_tmp_16)
                        if (_tmpCreatedAtOrNull_2 == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpCreatedAt_2 = _tmpCreatedAtOrNull_2
                        }
                        val _tmpUpdatedAt_2: Instant
                        val _tmp_17: Long?
                        if (_stmt_2.isNull(_columnIndexOfUpdatedAt_2)) {
                            _tmp_17 = null
                        } else {
                            _tmp_17 = _stmt_2.getLong(_columnIndexOfUpdatedAt_2)
                        }
                        // The same all-or-nothing rule applies to updatedAt: one bad row fails the
                        // whole call.
                        val _tmpUpdatedAtOrNull_2: Instant? = converter.dateConverters.toInstant(_tmp_17)
                        if (_tmpUpdatedAtOrNull_2 == null) {
                            error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
                        } else {
                            _tmpUpdatedAt_2 = _tmpUpdatedAtOrNull_2
                        }
                        val _tmpExternalId_2: String?
                        if (_stmt_2.isNull(_columnIndexOfExternalId_2)) {
                            _tmpExternalId_2 = null
                        } else {
                            _tmpExternalId_2 = _stmt_2.getText(_columnIndexOfExternalId_2)
                        }
                        _item = GoalEntity(_tmpId_2,_tmpName_2,_tmpTargetAmountCents_2,_tmpAccumulatedAmountCents_2,_tmpMonthlyContributionCents_2,_tmpTargetDate_2,_tmpPriority_2,_tmpStatus_2,_tmpIconKey_2,_tmpNote_2,_tmpIsDemo_2,_tmpCreatedAt_2,_tmpUpdatedAt_2,_tmpExternalId_2)
                        // Rows are appended in the order step returns them.
                        _result_2.add(_item)
                    }
                    // The MutableList is returned as Any?, so callers cast it to a list of
                    // GoalEntity.
                    return _result_2
                } finally {
                    // The statement is closed whether the loop finishes or a row throws partway
                    // through.
                    _stmt_2.close()
                }
            }
        }
    }
}
