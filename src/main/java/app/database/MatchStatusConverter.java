/*
 * Implements the reconciliation DAO over Room with a single write, update, which runs writable
 * inside a transaction. Also maps ReconciliationStatus values to their stored names; this class
 * defines no parser back from text.
 */
package app.database;

import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import app.debt.model.ReconciliationEntity;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import app.finance2.ReconciliationStatus;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts {@link ReconciliationStatus} values to their stored names.
 */
public final class MatchStatusConverter implements ReconciliationDao {

    public static final MatchStatusCompanion Companion = new MatchStatusCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final RoomDatabase repository;

    public final EntityUpsertAdapter<Object> transactionAction;

    public MatchStatusConverter(RoomDatabase repository) {
        this.repository = repository;
        // Pairs insert variant 5 with update variant 3 under an upsert adapter; update goes
        // through the dispatcher and does not call this adapter.
        transactionAction = new EntityUpsertAdapter<>(new EntityBinder(this, 5), new MultiTableUpdateAdapter(this, 3));
    }

    /**
     * The converter parameter is not read; a null status throws NullPointerException at the
     * switch.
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
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Object update(ReconciliationEntity reconciliation, Continuation<? super Long> continuation) {
        // Selector 27 runs with this DAO and the entity; the Long result comes back from that
        // block.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(27, this, reconciliation), (Continuation) continuation);
    }
}
