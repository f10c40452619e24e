package app.database;

import app.db.schema.DateConverters;
import app.di.AppContainer;

/**
 * Exposes one insert adapter, created with index 2 and bound to this holder.
 */
public final class SyncTaskHolder {
    public static final SyncTaskHolderCompanion Companion = new SyncTaskHolderCompanion();
    public final DateConverters dateConverters = new DateConverters();
    public final AppContainer repository;
    public final InsertAdapter changeFlow;

    public SyncTaskHolder(AppContainer repository) {
        this.repository = repository;
        this.changeFlow = new InsertAdapter(this, 2);
    }
}
