package app.database;

import app.container.AppContainer;
import app.db.schema.DateConverters;
import app.finance2.ContributionSource;

/**
 * Converts stored names to {@link ContributionSource} values.
 */
public final class OriginTypeConverter {

    /**
     * Stateless instance shared by every OriginTypeConverter.
     */
    public static final OriginTypeCompanion Companion = new OriginTypeCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public final InsertAdapter insertAdapter;

    public OriginTypeConverter(AppContainer repository) {
        this.repository = repository;
        // Variant 3 of InsertAdapter; the number selects its behavior.
        insertAdapter = new InsertAdapter(this, 3);
    }

    /**
     * Accepts exactly "MANUAL", "ADJUSTMENT" or "FROM_ACCOUNT". Any other text throws
     * IllegalArgumentException, and null fails on the switch.
     */
    public static ContributionSource parseOriginType(String value) {
        switch (value) {
            case "MANUAL":
                return ContributionSource.MANUAL;
            case "ADJUSTMENT":
                return ContributionSource.ADJUSTMENT;
            case "FROM_ACCOUNT":
                return ContributionSource.FROM_ACCOUNT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
