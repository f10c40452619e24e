/*
 * Implements the planned-expense DAO over Room and converts stored text into Recurrence and
 * PlannedExpenseStatus values. Both DAO methods use the same date-range query class: one as a flow
 * that re-runs on changes to planned_expenses, the other as a read-only suspending read outside a
 * transaction.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.PlannedExpenseEntity;
import java.time.LocalDate;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import app.finance2.PlannedExpenseStatus;
import app.finance2.Recurrence;

/**
 * Converts stored names to planned-expense status and recurrence values.
 */
public final class ScheduledPaymentConverter implements PlannedExpenseDao {

    public static final ScheduleStatusCompanion Companion = new ScheduleStatusCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final RoomDatabase repository;

    public ScheduledPaymentConverter(RoomDatabase repository) {
        this.repository = repository;
    }

    /**
     * Exact match on NONE, WEEKLY, MONTHLY and YEARLY. Anything else throws
     * IllegalArgumentException, and null throws NullPointerException. This class has no name
     * writer for these values.
     */
    public static Recurrence parseRecurrence(String value) {
        switch (value) {
            case "NONE":
                return Recurrence.NONE;
            case "WEEKLY":
                return Recurrence.WEEKLY;
            case "MONTHLY":
                return Recurrence.MONTHLY;
            case "YEARLY":
                return Recurrence.YEARLY;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Three stored names map to PlannedExpenseStatus; unknown text fails the read instead of
     * receiving a default.
     */
    public static PlannedExpenseStatus parseScheduleStatus(String value) {
        switch (value) {
            case "CANCELLED":
                return PlannedExpenseStatus.CANCELLED;
            case "PENDING":
                return PlannedExpenseStatus.PENDING;
            case "REALIZED":
                return PlannedExpenseStatus.REALIZED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Flow<List<PlannedExpenseEntity>> observeBetween(LocalDate start, LocalDate end) {
        // Builds a new query object per call with start before end, so each flow keeps its own
        // bounds.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"planned_expenses"}, new PlannedExpenseQuery(this, start, end));
    }

    @Override
    public Object getBetween(LocalDate start, LocalDate end, Continuation<? super List<PlannedExpenseEntity>> continuation) {
        return DBUtil.performSuspending(repository, true, false, new PlannedExpenseQuery(this, start, end), (Continuation) continuation);
    }
}
