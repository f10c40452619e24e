package app.database;

import app.container.AppContainer;
import app.db.schema.DateConverters;
import app.finance2.PlannedExpenseStatus;
import app.finance2.Recurrence;

/**
 * Converts stored names to planned-expense status and recurrence values.
 */
public final class ScheduledPaymentConverter {

    /**
     * Shared stateless instance created at class load.
     */
    public static final ScheduleStatusCompanion Companion = new ScheduleStatusCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public ScheduledPaymentConverter(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * Accepts only "NONE", "WEEKLY", "MONTHLY" or "YEARLY", matched exactly and case-sensitively.
     * Anything else throws IllegalArgumentException, and null fails on the switch.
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
     * PENDING here is a PlannedExpenseStatus, separate from the InstallmentStatus of the same
     * name. Unknown text throws IllegalArgumentException.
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
}
