/*
 * Lazily creates one shared c_2 and returns it, holding the lock on the singleton, so concurrent
 * first calls build it only once.
 */
package app.singleton;

import android.content.Context;

import c7.c_2;

public final class ManagerHolder {

    public static final ManagerHolder instance = new ManagerHolder();

    public c_2 manager = null;

    public static c_2 getManager(Context context) {
        synchronized (instance) {
            if (instance.manager == null) {
                Context applicationContext = context.getApplicationContext();
                // The application context is preferred, and the given context is used only when
                // getApplicationContext returns null.
                Context context2 = applicationContext != null ? applicationContext : context;
                c_2 manager = new c_2(context2, 6);
                instance.manager = manager;
            }
            return instance.manager;
        }
    }

}
