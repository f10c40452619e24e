package app.database;

import app.db.schema.DateConverters;
import app.di.AppContainer;
import app.finance2.AccountSource;
import app.finance2.Recurrence;
import app.finance2.ReconciliationStatus;
import app.finance2.TransactionType;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts the stored enum columns to and from their constant names, so renaming an enum constant
 * breaks rows already written with the old name.
 */
public final class EnumConverters {
    public static final EnumConvertersCompanion Companion = new EnumConvertersCompanion();
    public final DateConverters dateConverters = new DateConverters();
    public final AppContainer repository;
    public final EntityAdapter primaryAdapter;
    public final EntityAdapter secondaryAdapter;
    public final UpdateAdapter updateAdapter;

    public EnumConverters(AppContainer repository) {
        this.repository = repository;
        primaryAdapter = new EntityAdapter(this, 0);
        secondaryAdapter = new EntityAdapter(this, 1);
        updateAdapter = new UpdateAdapter(this, 5);
    }

    /**
     * Throws IllegalArgumentException for any string that is not an exact, case-sensitive constant
     * name; a null value throws before any case is checked.
     */
    public static ReconciliationStatus matchStatusFromString(String value) {
        switch (value) {
            case "IGNORED":
                return ReconciliationStatus.IGNORED;
            case "SUGGESTED":
                return ReconciliationStatus.SUGGESTED;
            case "UNMATCHED":
                return ReconciliationStatus.UNMATCHED;
            case "MATCHED":
                return ReconciliationStatus.MATCHED;
            default:
                break;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    public static Recurrence recurrenceFromString(String value) {
        switch (value) {
            case "WEEKLY":
                return Recurrence.WEEKLY;
            case "YEARLY":
                return Recurrence.YEARLY;
            case "NONE":
                return Recurrence.NONE;
            case "MONTHLY":
                return Recurrence.MONTHLY;
            default:
                break;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * The hash tests are only a fast pre-filter; equals still decides, so two strings that share a
     * hash cannot be mistaken for each other.
     */
    public static AccountSource accountSourceFromString(String value) {
        // Calling hashCode on a null value throws NullPointerException, so callers must never pass
        // null here.
        int hashCode = value.hashCode();
        if (hashCode != -2131466331) {
            if (hashCode != -2028086330) {
                if (hashCode == 1886303941 && value.equals("OPEN_FINANCE")) {
                    return AccountSource.OPEN_FINANCE;
                }
            } else if (value.equals("MANUAL")) {
                return AccountSource.MANUAL;
            }
        } else if (value.equals("IMPORT")) {
            return AccountSource.IMPORT;
        }

        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * Uses the same hash-then-equals pattern as accountSourceFromString; adding a constant needs
     * both its hash and its name in a new branch.
     */
    public static TransactionType transactionTypeFromString(String value) {
        int hashCode = value.hashCode();
        if (hashCode != -2130930263) {
            if (hashCode != -591375304) {
                if (hashCode == 2063509483 && value.equals("TRANSFER")) {
                    return TransactionType.TRANSFER;
                }
            } else if (value.equals("EXPENSE")) {
                return TransactionType.EXPENSE;
            }
        } else if (value.equals("INCOME")) {
            return TransactionType.INCOME;
        }

        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * The converters argument is never read; the switch alone decides the result, and each
     * returned string must match its FromString case exactly to round-trip.
     */
    public static final String matchStatusToString(EnumConverters converters, ReconciliationStatus value) {
        switch (value) {
            case UNMATCHED:
                return "UNMATCHED";
            case SUGGESTED:
                return "SUGGESTED";
            case MATCHED:
                return "MATCHED";
            case IGNORED:
                return "IGNORED";
            default:
                // Only reachable if the enum gains a constant that this switch does not list.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Must stay the exact inverse of recurrenceFromString, or stored recurrences will fail to
     * load.
     */
    public static final String recurrenceToString(EnumConverters converters, Recurrence value) {
        switch (value) {
            case NONE:
                return "NONE";
            case WEEKLY:
                return "WEEKLY";
            case MONTHLY:
                return "MONTHLY";
            case YEARLY:
                return "YEARLY";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Must stay the exact inverse of accountSourceFromString.
     */
    public static final String accountSourceToString(EnumConverters converters, AccountSource value) {
        switch (value) {
            case MANUAL:
                return "MANUAL";
            case OPEN_FINANCE:
                return "OPEN_FINANCE";
            case IMPORT:
                return "IMPORT";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Must stay the exact inverse of transactionTypeFromString.
     */
    public static final String transactionTypeToString(EnumConverters converters, TransactionType value) {
        switch (value) {
            case INCOME:
                return "INCOME";
            case EXPENSE:
                return "EXPENSE";
            case TRANSFER:
                return "TRANSFER";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
