/*
 * Holds only a static SettingsCompanion instance, created when the class initializes.
 */
package app.database;

public final class SettingsHolder {

    public static final SettingsCompanion Companion = new SettingsCompanion();
}
