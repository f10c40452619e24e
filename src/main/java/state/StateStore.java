/*
 * Holds a d_2 instance, an insertion-ordered map and set, and a volatile running flag, plus a
 * static helper that closes an AutoCloseable through f0.c_2.w.
 */
package state;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import state.d_2;

public final class StateStore {

    public final d_2 store = new d_2();
    public final LinkedHashMap entries = new LinkedHashMap<>();
    public final LinkedHashSet keys = new LinkedHashSet();

    public volatile boolean running;

    /**
     * Closes a {@link AutoCloseable}, rethrowing any failure as a {@link RuntimeException}.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        // A null argument does nothing, and wrapping catches only Exception, so Errors pass
        // through as they are.
        if (closeable != null) {
            try {
                f0.c_2.w(closeable);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
