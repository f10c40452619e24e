/*
 * Empty holder class; DebtEnumConverter keeps its single instance in a static field.
 */
package app.database;

public final class DebtTypeCompanion {
}
