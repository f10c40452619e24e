/*
 * At class load, creates four shared g0.c_2 wrappers around SettingsComposables button constants.
 * Each has its own fixed int key and false as the third argument.
 */
package app.notifications;

/**
 * Composable lambda constants used by the settings screen.
 */
public abstract class SettingsComposables2 {

    public static final g0.c_2 decreaseButton;
    public static final g0.c_2 increaseButton;
    public static final g0.c_2 allowNotificationsButton;
    public static final g0.c_2 openSettingsButton;

    static {
        decreaseButton = new g0.c_2(-358249001, SettingsComposables.DECREASE_BUTTON, false);
        increaseButton = new g0.c_2(-1011555008, SettingsComposables.INCREASE_BUTTON, false);
        allowNotificationsButton = new g0.c_2(-2050704898, SettingsComposables.ALLOW_NOTIFICATIONS_BUTTON, false);
        openSettingsButton = new g0.c_2(-995060487, SettingsComposables.OPEN_SETTINGS_BUTTON, false);
    }
}
