/*
 * Room data access for transactions, plus static two-way converters between four enums and the
 * names stored as text. Reads run read-only outside a transaction, writes run inside one, and the
 * observe methods return Flows that re-query whenever the transactions table changes. Each
 * fromString method accepts only the exact constant names and throws IllegalArgumentException for
 * anything else, and each toString method returns the constant's name, so a value written and read
 * back comes out unchanged. Queries and writes are delegated to helper objects that receive this
 * instance.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.TransactionEntity;
import java.time.LocalDate;
import app.db.schema.DateConverters;
import androidx.room.RoomDatabase;
import app.finance2.AccountSource;
import app.finance2.Recurrence;
import app.finance2.ReconciliationStatus;
import app.finance2.TransactionType;
import kotlin.NoWhenBranchMatchedException;

public final class EnumConverters implements TransactionDao {
    public final DateConverters dateConverters = new DateConverters();
    public final RoomDatabase repository;
    public final TransactionInsertAdapter primaryAdapter;
    public final TransactionInsertAdapter secondaryAdapter;
    public final MultiTableUpdateAdapter updateAdapter;

    public EnumConverters(RoomDatabase repository) {
        this.repository = repository;
        primaryAdapter = new TransactionInsertAdapter(this, 0);
        secondaryAdapter = new TransactionInsertAdapter(this, 1);
        // The update adapter is built with selector 5, shared with other DAOs that construct
        // MultiTableUpdateAdapter with their own selectors.
        updateAdapter = new MultiTableUpdateAdapter(this, 5);
    }

    /**
     * Exact, case-sensitive match over four names: "MATCHED" gives MATCHED, "matched" throws with
     * the value in the message, and null fails at the switch.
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

    /**
     * Same rule as matchStatusFromString: "MONTHLY" yields MONTHLY, while any other spelling
     * throws IllegalArgumentException.
     */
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
     * Branches first on value.hashCode() and only then confirms with equals against the name the
     * branch guards, so a different string sharing a hash still falls through to the throw; null
     * fails at the hashCode call.
     */
    public static AccountSource accountSourceFromString(String value) {
        int hashCode = value.hashCode();
        // Each nested test rules out one hash before the next is tried, and only the innermost
        // test requires its hash to match.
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
     * Same hash-then-equals scheme as accountSourceFromString: each hash constant is paired with
     * the equals check for the one name it guards, and any string passing no pair is rejected.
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
     * Inverse of matchStatusFromString; each constant maps to its own name, and the default branch
     * is reached only by a constant missing from this switch.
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
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Inverse of recurrenceFromString, so "NONE" written here reads back as NONE.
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
     * Inverse of accountSourceFromString; the text must match that method's equals checks exactly
     * for a stored value to read back.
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
     * Inverse of transactionTypeFromString, covering the same three names.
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

    @Override
    public Flow<List<TransactionEntity>> observeAll(String organizationId) {
        // A new list is emitted after any write to transactions, including rows outside the
        // organization.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"transactions"}, new TransactionQuery(organizationId, this, 0));
    }

    @Override
    public Flow<List<TransactionEntity>> observeBetween(LocalDate start, LocalDate end, String organizationId) {
        // Built with the same arguments as in getBetween, so the live and one-shot period results
        // come from the same query object.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"transactions"}, new TransactionPeriodQuery(this, start, end, organizationId));
    }

    @Override
    public Object getBetween(LocalDate start, LocalDate end, String organizationId, Continuation<? super List<TransactionEntity>> continuation) {
        return DBUtil.performSuspending(repository, true, false, new TransactionPeriodQuery(this, start, end, organizationId), (Continuation) continuation);
    }

    @Override
    public Object getById(long id, Continuation<? super TransactionEntity> continuation) {
        // Shares TransactionQuery2 with pendingSince, selector 1 here and 0 there, each passing
        // its long argument as the first value.
        return DBUtil.performSuspending(repository, true, false, new TransactionQuery2(id, this, 1), (Continuation) continuation);
    }

    @Override
    public Object findByExternalId(String externalId, Continuation<? super TransactionEntity> continuation) {
        return DBUtil.performSuspending(repository, true, false, new TransactionQuery(externalId, this, 1), (Continuation) continuation);
    }

    @Override
    public Object pendingSince(long since, Continuation<? super List<TransactionEntity>> continuation) {
        return DBUtil.performSuspending(repository, true, false, new TransactionQuery2(since, this, 0), (Continuation) continuation);
    }

    @Override
    public Object insert(TransactionEntity transaction, Continuation<? super Long> continuation) {
        // insert and update share TransactionAction, told apart by selector 0 and 1; insert
        // completes with a Long, update with an Integer.
        return DBUtil.performSuspending(repository, false, true, new TransactionAction(this, transaction, 0), (Continuation) continuation);
    }

    @Override
    public Object insertAll(List<TransactionEntity> transactions, Continuation<? super Unit> continuation) {
        // The list is copied before the write is scheduled, so later changes to the caller's list
        // do not alter the batch being stored.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(29, this, new java.util.ArrayList<>(transactions)), (Continuation) continuation);
    }

    @Override
    public Object update(TransactionEntity transaction, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(repository, false, true, new TransactionAction(this, transaction, 1), (Continuation) continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        // Deletes within a transaction through EntityStatement with selector 10; observers of
        // transactions then re-query.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(id, 10), (Continuation) continuation);
    }

    @Override
    public Object linkExternalId(long id, String externalId, Continuation<? super Unit> continuation) {
        // Uses the same ExternalIdUpdate class as chat text updates, here with selector 3, writing
        // the external id onto the row with the given id.
        return DBUtil.performSuspending(repository, false, true, new ExternalIdUpdate(externalId, id, 3), (Continuation) continuation);
    }
}
