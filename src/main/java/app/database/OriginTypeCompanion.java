/*
 * Empty holder class; OriginTypeConverter keeps its single instance in a static field.
 */
package app.database;

public final class OriginTypeCompanion {
}
