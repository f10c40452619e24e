/*
 * Exposes DEFAULT_FLAG as 0 and parses two Uri strings at class load, keeping neither result.
 */
package web.bridge;

import android.net.Uri;

public abstract class WebMessageOrigins {
    public static final int DEFAULT_FLAG = 0;

    static {
        Uri.parse("*");
        Uri.parse("");
    }
}
