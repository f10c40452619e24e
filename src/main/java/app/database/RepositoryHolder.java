/*
 * Runs maintenance work against a Room database. It counts rows once or as a flow over tables the
 * caller chooses, and clears data with a fixed series of statements inside one transaction.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.transaction.StatementRunner;
import androidx.room.RoomDatabase;

public final class RepositoryHolder implements MaintenanceDao {

    public final RoomDatabase source;

    public static final RepositoryHolderCompanion Companion;

    public RepositoryHolder(RoomDatabase source) {
        this.source = source;
    }

    static {
        RepositoryHolderCompanion companion = new RepositoryHolderCompanion();
        Companion = companion;
    }

    @Override
    public Object countDemoRows(Continuation<? super Long> continuation) {
        // One-shot, read-only read of the Long that StatementRunner 7 returns.
        return DBUtil.performSuspending(source, true, false, new StatementRunner(7), (Continuation) continuation);
    }

    @Override
    public Flow<Long> observeDemoRowCount(String[] tables) {
        // Same runner as countDemoRows, but the caller's array decides which table changes make
        // the flow re-query.
        return (Flow) FlowUtil.createFlow(source, false, tables, new StatementRunner(7));
    }

    // Reconciliations go before the transactions they point at.
    @Override
    public Object clearManualData(Continuation<? super Unit> continuation) {
        return DBUtil.performSuspending(source, false, true, connection -> {
            // Nine statements run in the listed order on one connection inside a single
            // transaction, so an exception from any of them rolls back the whole set.
            for (int kind : new int[] {10, 12, 15, 14, 16, 11, 9, 8, 13}) {
                new StatementRunner(kind).invoke(connection);
            }
            return Unit.INSTANCE;
        }, (Continuation) continuation);
    }
}
