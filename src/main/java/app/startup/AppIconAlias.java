package app.startup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The launcher icons, one activity-alias of MainActivity each in the manifest; only NORMAL is
 * enabled there, so the others count as off until ComponentToggler turns one on.
 */
public enum AppIconAlias {
    NORMAL("com.landevan.financas.LauncherNormal"),
    HAPPY("com.landevan.financas.LauncherHappy"),
    ALERT("com.landevan.financas.LauncherAlert"),
    CELEBRATION("com.landevan.financas.LauncherCelebration");

    public static final Companion Companion = new Companion();
    public static final EnumEntries<AppIconAlias> entries = EnumEntriesKt.enumEntries(values());

    /** Class name of the activity-alias. */
    public final String componentName;

    AppIconAlias(String componentName) {
        this.componentName = componentName;
    }

    public static final class Companion {
    }
}
