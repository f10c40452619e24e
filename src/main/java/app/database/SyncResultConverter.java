package app.database;

import app.action.ThrottledAction;
import app.container.AppContainer;
import app.db.schema.DateConverters;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts sync results to and from their stored names.
 */
public final class SyncResultConverter {

    /**
     * Stateless instance shared by every SyncResultConverter.
     */
    public static final SyncResultCompanion Companion = new SyncResultCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public final ThrottledAction syncAction;

    public SyncResultConverter(AppContainer repository) {
        this.repository = repository;
        // Insert variant 6 is paired with update variant 4 under a ThrottledAction whose first
        // argument is 2.
        syncAction = new ThrottledAction(2, new InsertAdapter(this, 6), new UpdateAdapter(this, 4));
    }

    /**
     * The output must match what parseSyncResult accepts, or stored results will not round-trip.
     * The converter argument is unused.
     */
    public static final String syncResultName(SyncResultConverter converter, app.finance2.SyncResult result) {
        switch (result) {
            case NEVER:
                return "NEVER";
            case SUCCESS:
                return "SUCCESS";
            case PARTIAL:
                return "PARTIAL";
            case FAILED:
                return "FAILED";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The match is exact and case-sensitive. Unknown text throws IllegalArgumentException, and
     * null fails on the switch.
     */
    public static app.finance2.SyncResult parseSyncResult(String value) {
        switch (value) {
            case "NEVER":
                return app.finance2.SyncResult.NEVER;
            case "SUCCESS":
                return app.finance2.SyncResult.SUCCESS;
            case "PARTIAL":
                return app.finance2.SyncResult.PARTIAL;
            case "FAILED":
                return app.finance2.SyncResult.FAILED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
