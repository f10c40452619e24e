package app.database;

import app.di.AppContainer;
import app.util.ThrottledAction;

/**
 * Holds the repository together with a throttled store that combines insert and update adapters.
 */
public final class SyncStateHolder {
    public static final SyncStateHolderCompanion Companion = new SyncStateHolderCompanion();
    public final AppContainer repository;
    public final ThrottledAction stateStore;

    public SyncStateHolder(AppContainer repository) {
        this.repository = repository;
        this.stateStore = new ThrottledAction(2, new StateInsertAdapter(), new StateUpdateAdapter());
    }
}
