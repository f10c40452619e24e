/*
 * Declares a single callback that receives an Android Bundle.
 */
package app.bundle;

import android.os.Bundle;

public interface BundleHandler {
    void handle(Bundle bundle);
}
