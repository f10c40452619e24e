/*
 * VisibilityListener whose callbacks do nothing; the class is not final, so subclasses can
 * override only what they need.
 */
package lifecycle;

public class NoOpVisibilityListener implements VisibilityListener {
    @Override
    public void onVisibilityChanged(boolean visible) {}

    @Override
    public void onHidden() {}
}
