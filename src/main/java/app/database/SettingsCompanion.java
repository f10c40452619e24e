/*
 * Empty holder class; SettingsHolder keeps its single instance in a static field.
 */
package app.database;

public final class SettingsCompanion {
}
