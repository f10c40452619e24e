/*
 * Lists three app events: notification click, app open and app close.
 */
package lifecycle;

public enum AppEvent {
    NOTIFICATION_CLICK,
    APP_OPEN,
    APP_CLOSE,
}
