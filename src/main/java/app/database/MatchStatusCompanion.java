/*
 * Empty holder class; MatchStatusConverter keeps its single instance in a static field.
 */
package app.database;

public final class MatchStatusCompanion {
}
