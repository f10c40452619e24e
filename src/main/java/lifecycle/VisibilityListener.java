/*
 * Callback contract for visibility changes and a separate hidden notification.
 */
package lifecycle;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
    void onHidden();
}
