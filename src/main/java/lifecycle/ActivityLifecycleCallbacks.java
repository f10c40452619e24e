/*
 * Declares start and stop callbacks, each receiving the Activity.
 */
package lifecycle;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);
}
