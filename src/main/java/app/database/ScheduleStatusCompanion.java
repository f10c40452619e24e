/*
 * Empty holder class; ScheduledPaymentConverter keeps its single instance in a static field.
 */
package app.database;

public final class ScheduleStatusCompanion {
}
