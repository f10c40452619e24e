package app.database;

import app.db.schema.DateConverters;
import app.di.AppContainer;
import app.util.ThrottledAction;

/**
 * Keeps two independent throttled states; the indices 0 and 1 tell each pair of adapters which
 * state it serves.
 */
public final class DualStateHolder {
    public static final DualStateHolderCompanion Companion = new DualStateHolderCompanion();
    public final DateConverters dateConverters = new DateConverters();
    public final AppContainer repository;
    public final ThrottledAction primaryState;
    public final ThrottledAction secondaryState;

    public DualStateHolder(AppContainer repository) {
        this.repository = repository;
        this.primaryState = new ThrottledAction(2, new ClearRepository(this, 0), new CardInvoiceUpdateAdapter(this, 0));
        this.secondaryState = new ThrottledAction(2, new ClearRepository(this, 1), new CardInvoiceUpdateAdapter(this, 1));
    }
}
