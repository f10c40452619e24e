/*
 * Owns the LoaderObserver entries kept in activeObservers and tears them all down when the
 * ViewModel is cleared. For each entry it resets the listener, removes the pending observer,
 * checks and releases the listener's registration and clears its flags. After that it empties the
 * container's storage.
 */
package app.loader;

import app.json.JsonWriter;

import app.factory.ArrayFactory;

import androidx.lifecycle.ViewModel;

import app.loading.LoaderListener;

import u.U_2;

public class LoaderRegistry extends ViewModel {

    public static final ArrayFactory ARRAY_FACTORY = new ArrayFactory(1);

    public final U_2 activeObservers = new U_2(0);
    public boolean dispatching = false;

    @Override
    public final void onCleared() {

        U_2 array = this.activeObservers;

        // The size is read once before the loop, so entries added during teardown are not visited
        // by this loop.
        int size = array.g();
        for (int index = 0; index < size; index++) {

            LoaderObserver observer = (LoaderObserver) array.h(index);

            LoaderListener target = observer.source;
            target.reset();
            target.loading = true;

            JsonWriter pending = observer.pendingSpec;
            if (pending != null) {
                observer.h(pending);
            }

            // The listener must still point at this observer. A null or different observer throws,
            // which leaves later entries untouched.
            LoaderObserver currentObserver = target.observer;
            if (currentObserver == null) {
                throw new IllegalStateException("No listener register");
            }

            if (currentObserver!= observer) {
                throw new IllegalArgumentException("Attempting to unregister the wrong listener");
            }

            target.observer = null;
            if (pending != null) {
                boolean done = pending.done;
            }

            target.stopped = true;
            target.active = false;
            target.loading = false;
            target.paused = false;
        }

        // Clear the stored values and reset the array
        Object[] valuesArray = array.c;
        // Only the first d slots are nulled, and d is then zeroed as the count.
        for (int index = 0, count = array.d; index < count; index++) {
            valuesArray[index] = null;
        }
        array.d = 0;
        array.a = false;
    }
}
