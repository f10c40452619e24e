/*
 * Implements the sync-state DAO over Room and maps SyncResult to and from stored names. It has one
 * read of the last stored state and one save. The read runs read-only outside a transaction, and
 * save runs writable inside one.
 */
package app.database;

import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.debt.model.SyncStateEntity;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts sync results to and from their stored names.
 */
public final class SyncResultConverter implements SyncStateDao {

    public final DateConverters dateConverters = new DateConverters();

    public final RoomDatabase repository;

    /**
     * Built once in the constructor; save goes through the dispatcher and does not call this
     * adapter directly.
     */
    public final EntityUpsertAdapter<Object> syncAction;

    public SyncResultConverter(RoomDatabase repository) {
        this.repository = repository;
        // Insert variant 6 is paired with update variant 4 under one upsert adapter.
        syncAction = new EntityUpsertAdapter<>(new EntityBinder(this, 6), new MultiTableUpdateAdapter(this, 4));
    }

    /**
     * The converter parameter is not read. Each of the four results maps to its own constant name,
     * e.g. PARTIAL becomes "PARTIAL", and parseSyncResult reverses this.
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
     * Case-sensitive exact match; any other text throws IllegalArgumentException with the value in
     * the message.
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

    @Override
    public Object lastState(Continuation<? super SyncStateEntity> continuation) {
        // ListQueries variant 19 runs with this DAO, and the single entity it returns resumes the
        // caller.
        return DBUtil.performSuspending(repository, true, false, new ListQueries(this, 19), (Continuation) continuation);
    }

    @Override
    public Object save(SyncStateEntity state, Continuation<? super Unit> continuation) {
        // Dispatcher selector 28 runs with this DAO and the state; this save completes with Unit,
        // while the account DAO's save returns a Long.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(28, this, state), (Continuation) continuation);
    }
}
