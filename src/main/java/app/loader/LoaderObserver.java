/*
 * Binds one LoaderListener to lifecycle-aware observation. Construction registers this object as
 * the listener's only observer, and e() restarts loading with fresh flags and a new LoaderJob. f()
 * clears the active flag. A pending owner and observer can be stored and later attached again.
 */
package app.loader;

import app.json.JsonWriter;

import androidx.lifecycle.D_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.parcel.JsonHelpers;

import app.loading.LoaderListener;

import app.jobs.LoaderJob;

public final class LoaderObserver extends D_2 {
    public LifecycleOwner pendingOwner;
    public JsonWriter pendingSpec;
    public final LoaderListener source;

    public LoaderObserver(LoaderListener source) {
        this.source = source;
        // Each listener may have at most one observer, so a second registration throws.
        if (source.observer  != null) {
            throw new IllegalStateException("There is already a listener registered");
        }
        source.observer = this;
    }

    @Override
    public final void e() {
        source.active = true;
        source.stopped = false;
        source.loading = false;
        // Removes every available permit, so permits released during an earlier load do not count
        // toward this one.
        source.permits.drainPermits();
        source.reset();
        source.job = new LoaderJob(source);
        source.load();
    }

    @Override
    public final void f() {
        source.active = false;
    }

    @Override
    public final void h(Observer observer) {
        super.h(observer);
        pendingOwner = null;
        pendingSpec = null;
    }

    public final void reattach() {
        LifecycleOwner owner = pendingOwner;
        JsonWriter observer = pendingSpec;
        if (owner != null && observer != null) {
            // Calls super.h rather than this.h, so pendingOwner and pendingSpec survive the
            // removal and the same pair is observed again.
            super.h(observer);
            d(owner, observer);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("LoaderInfo{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" #");
        sb.append("0");
        sb.append(" : ");
        JsonHelpers.appendSimpleIdentity(sb, this.source);
        sb.append("}}");
        return sb.toString();
    }
}
