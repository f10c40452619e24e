/*
 * Verifies that the caller is on the Android main thread and throws IllegalStateException
 * otherwise; HiltViewModelCreator registers it as a view-model cleanup closeable.
 */
package app.viewmodel;

import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

import support.HiltSupport;

public final class MainThreadGuard {
    public final HashSet pending = new HashSet<>();

    public final void assertMainThreadEmpty() {
        // The main thread is looked up once and cached in a shared static field.
        if (HiltSupport.mainThread == null) {
            HiltSupport.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != HiltSupport.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        Iterator iterator = this.pending.iterator();
        while (iterator.hasNext()) {
            iterator.next();
            throw new ClassCastException();
        }
    }
}
