/*
 * Reads goal rows into GoalEntity lists using one of two SELECTs, which differ only in whether
 * rows are limited to status 'ACTIVE'. Both sort by name without regard to ASCII case. Each branch
 * prepares its statement and resolves every column index by name once before stepping. It then
 * maps row by row: the owner's dateConverters turn stored text dates and integer timestamps into
 * LocalDate and Instant values, and PriorityGoalConverter parses the priority and status text. The
 * statement is closed in a finally block whether the mapping finishes or throws.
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

// kind 0 lists only active goals, any other value lists all goals.
class GoalListQuery(
    val owner: PriorityGoalConverter,
    val kind: Int,
) : Function1<SQLiteConnection, List<GoalEntity>> {
  override fun invoke(_connection: SQLiteConnection): List<GoalEntity> {
    when (kind) {
      0 -> {
        // 'ACTIVE' is a fixed literal in the SQL and = compares text case-sensitively by default,
        // so only rows whose status text is exactly ACTIVE are returned.
        val _sql: String =
            "SELECT * FROM goals WHERE status = 'ACTIVE' ORDER BY name COLLATE NOCASE"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Neither branch binds a parameter. Indexes are resolved right after prepare, and
          // getColumnIndexOrThrow throws if any named column is missing from SELECT *.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfTargetAmountCents: Int = getColumnIndexOrThrow(_stmt,
              "targetAmountCents")
          val _columnIndexOfAccumulatedAmountCents: Int = getColumnIndexOrThrow(_stmt,
              "accumulatedAmountCents")
          val _columnIndexOfMonthlyContributionCents: Int = getColumnIndexOrThrow(_stmt,
              "monthlyContributionCents")
          val _columnIndexOfTargetDate: Int = getColumnIndexOrThrow(_stmt, "targetDate")
          val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
          val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
          val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
          val _columnIndexOfIsDemo: Int = getColumnIndexOrThrow(_stmt, "isDemo")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
          val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "externalId")
          val _result: MutableList<GoalEntity> = mutableListOf()
          // Rows are mapped one at a time; a query with no matching rows yields an empty list,
          // never null.
          while (_stmt.step()) {
            val _item: GoalEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpTargetAmountCents: Long
            _tmpTargetAmountCents = _stmt.getLong(_columnIndexOfTargetAmountCents)
            // The target and accumulated amounts are read without an isNull test, so a NULL in
            // either would read as 0.
            val _tmpAccumulatedAmountCents: Long
            _tmpAccumulatedAmountCents = _stmt.getLong(_columnIndexOfAccumulatedAmountCents)
            // SQLite returns 0 when NULL is read as an integer, so the isNull test keeps an unset
            // contribution as null instead of a real-looking 0.
            val _tmpMonthlyContributionCents: Long?
            if (_stmt.isNull(_columnIndexOfMonthlyContributionCents)) {
              _tmpMonthlyContributionCents = null
            } else {
              _tmpMonthlyContributionCents = _stmt.getLong(_columnIndexOfMonthlyContributionCents)
            }
            // targetDate is stored as text and handed to toLocalDate. A NULL column passes null,
            // and the entity field is nullable, so the converter's result is kept without a check.
            val _tmpTargetDate: LocalDate?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfTargetDate)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfTargetDate)
            }
            _tmpTargetDate = owner.dateConverters.toLocalDate(_tmp)
            // Priority and status are parsed by static PriorityGoalConverter functions rather than
            // through owner, so only the date conversions depend on the owner instance.
            val _tmpPriority: GoalPriority
            _tmpPriority = PriorityGoalConverter.parsePriority(_stmt.getText(_columnIndexOfPriority))
            val _tmpStatus: GoalStatus
            _tmpStatus = PriorityGoalConverter.parseGoalStatus(_stmt.getText(_columnIndexOfStatus))
            // iconKey is read without an isNull test, unlike note and externalId, which stay null
            // when their columns are NULL.
            val _tmpIconKey: String
            _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
            val _tmpNote: String?
            if (_stmt.isNull(_columnIndexOfNote)) {
              _tmpNote = null
            } else {
              _tmpNote = _stmt.getText(_columnIndexOfNote)
            }
            // isDemo is true for any nonzero integer and false only for 0.
            val _tmpIsDemo: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
            _tmpIsDemo = _tmp_1 != 0
            // createdAt and updatedAt must convert to a non-null Instant. Otherwise error throws
            // IllegalStateException, and the list built so far is discarded.
            val _tmpCreatedAt: Instant
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfCreatedAt)
            }
            _tmpCreatedAt = owner.dateConverters.toInstant(_tmp_2)
                ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            val _tmpUpdatedAt: Instant
            val _tmp_3: Long?
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedAt)
            }
            _tmpUpdatedAt = owner.dateConverters.toInstant(_tmp_3)
                ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            val _tmpExternalId: String?
            if (_stmt.isNull(_columnIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
            }
            _item =
                GoalEntity(id=_tmpId,name=_tmpName,targetAmountCents=_tmpTargetAmountCents,accumulatedAmountCents=_tmpAccumulatedAmountCents,monthlyContributionCents=_tmpMonthlyContributionCents,targetDate=_tmpTargetDate,priority=_tmpPriority,status=_tmpStatus,iconKey=_tmpIconKey,note=_tmpNote,isDemo=_tmpIsDemo,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt,externalId=_tmpExternalId)
            _result.add(_item)
          }
          // The return sits inside try, so finally closes the statement after the list is built.
          return _result
        } finally {
          _stmt.close()
        }
      }
      else -> {
        // Uses the same columns and mapping as the active branch but has no WHERE clause, so goals
        // of every status are returned, still sorted by name without regard to ASCII case.
        val _sql: String = "SELECT * FROM goals ORDER BY name COLLATE NOCASE"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // This statement is separate, so its indexes are looked up again rather than shared with
          // the other branch.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
          val _columnIndexOfTargetAmountCents: Int = getColumnIndexOrThrow(_stmt,
              "targetAmountCents")
          val _columnIndexOfAccumulatedAmountCents: Int = getColumnIndexOrThrow(_stmt,
              "accumulatedAmountCents")
          val _columnIndexOfMonthlyContributionCents: Int = getColumnIndexOrThrow(_stmt,
              "monthlyContributionCents")
          val _columnIndexOfTargetDate: Int = getColumnIndexOrThrow(_stmt, "targetDate")
          val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
          val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
          val _columnIndexOfIconKey: Int = getColumnIndexOrThrow(_stmt, "iconKey")
          val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
          val _columnIndexOfIsDemo: Int = getColumnIndexOrThrow(_stmt, "isDemo")
          val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
          val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "externalId")
          val _result: MutableList<GoalEntity> = mutableListOf()
          // An empty goals table gives an empty list.
          while (_stmt.step()) {
            val _item: GoalEntity
            val _tmpId: Long
            _tmpId = _stmt.getLong(_columnIndexOfId)
            val _tmpName: String
            _tmpName = _stmt.getText(_columnIndexOfName)
            val _tmpTargetAmountCents: Long
            _tmpTargetAmountCents = _stmt.getLong(_columnIndexOfTargetAmountCents)
            val _tmpAccumulatedAmountCents: Long
            _tmpAccumulatedAmountCents = _stmt.getLong(_columnIndexOfAccumulatedAmountCents)
            val _tmpMonthlyContributionCents: Long?
            if (_stmt.isNull(_columnIndexOfMonthlyContributionCents)) {
              _tmpMonthlyContributionCents = null
            } else {
              _tmpMonthlyContributionCents = _stmt.getLong(_columnIndexOfMonthlyContributionCents)
            }
            val _tmpTargetDate: LocalDate?
            val _tmp: String?
            if (_stmt.isNull(_columnIndexOfTargetDate)) {
              _tmp = null
            } else {
              _tmp = _stmt.getText(_columnIndexOfTargetDate)
            }
            // A NULL targetDate reaches toLocalDate as null, and its result is stored as the
            // nullable date.
            _tmpTargetDate = owner.dateConverters.toLocalDate(_tmp)
            val _tmpPriority: GoalPriority
            // Priority and status text must be present on every row, since both are read with
            // getText and no isNull test.
            _tmpPriority = PriorityGoalConverter.parsePriority(_stmt.getText(_columnIndexOfPriority))
            val _tmpStatus: GoalStatus
            _tmpStatus = PriorityGoalConverter.parseGoalStatus(_stmt.getText(_columnIndexOfStatus))
            val _tmpIconKey: String
            _tmpIconKey = _stmt.getText(_columnIndexOfIconKey)
            val _tmpNote: String?
            if (_stmt.isNull(_columnIndexOfNote)) {
              _tmpNote = null
            } else {
              _tmpNote = _stmt.getText(_columnIndexOfNote)
            }
            val _tmpIsDemo: Boolean
            val _tmp_1: Int
            _tmp_1 = _stmt.getLong(_columnIndexOfIsDemo).toInt()
            // Only a stored 0 gives false for isDemo.
            _tmpIsDemo = _tmp_1 != 0
            val _tmpCreatedAt: Instant
            val _tmp_2: Long?
            if (_stmt.isNull(_columnIndexOfCreatedAt)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _stmt.getLong(_columnIndexOfCreatedAt)
            }
            // A null Instant for createdAt or updatedAt throws IllegalStateException and ends this
            // listing too.
            _tmpCreatedAt = owner.dateConverters.toInstant(_tmp_2)
                ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            val _tmpUpdatedAt: Instant
            val _tmp_3: Long?
            if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _stmt.getLong(_columnIndexOfUpdatedAt)
            }
            _tmpUpdatedAt = owner.dateConverters.toInstant(_tmp_3)
                ?: error("Expected NON-NULL 'java.time.Instant', but it was NULL.")
            val _tmpExternalId: String?
            if (_stmt.isNull(_columnIndexOfExternalId)) {
              _tmpExternalId = null
            } else {
              _tmpExternalId = _stmt.getText(_columnIndexOfExternalId)
            }
            _item =
                GoalEntity(id=_tmpId,name=_tmpName,targetAmountCents=_tmpTargetAmountCents,accumulatedAmountCents=_tmpAccumulatedAmountCents,monthlyContributionCents=_tmpMonthlyContributionCents,targetDate=_tmpTargetDate,priority=_tmpPriority,status=_tmpStatus,iconKey=_tmpIconKey,note=_tmpNote,isDemo=_tmpIsDemo,createdAt=_tmpCreatedAt,updatedAt=_tmpUpdatedAt,externalId=_tmpExternalId)
            _result.add(_item)
          }
          // finally closes the statement after this return or after any throw while mapping.
          return _result
        } finally {
          _stmt.close()
        }
      }
    }
  }
}
