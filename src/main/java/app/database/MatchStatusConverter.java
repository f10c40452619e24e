package app.database;

import app.action.ThrottledAction;
import app.container.AppContainer;
import app.db.schema.DateConverters;
import app.finance2.ReconciliationStatus;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts {@link ReconciliationStatus} values to their stored names.
 */
public final class MatchStatusConverter {

    /**
     * Stateless shared instance.
     */
    public static final MatchStatusCompanion Companion = new MatchStatusCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public final ThrottledAction transactionAction;

    public MatchStatusConverter(AppContainer repository) {
        this.repository = repository;
        // Insert variant 5 is paired with update variant 3. The numbers choose each adapter's
        // behavior.
        transactionAction = new ThrottledAction(2, new InsertAdapter(this, 5), new UpdateAdapter(this, 3));
    }

    /**
     * The stored name must equal the constant name so that it can be read back. The converter
     * argument is unused.
     */
    public static final String matchStatusName(MatchStatusConverter converter, ReconciliationStatus status) {
        switch (status) {
            case SUGGESTED:
                return "SUGGESTED";
            case MATCHED:
                return "MATCHED";
            case IGNORED:
                return "IGNORED";
            case UNMATCHED:
                return "UNMATCHED";
            default:
                // Reached only for a ReconciliationStatus constant that this switch does not list.
                throw new NoWhenBranchMatchedException();
        }
    }
}
