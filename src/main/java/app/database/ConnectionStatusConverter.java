/*
 * Room data access for bank connections, plus the mapping between ConnectionStatus and the text
 * stored for it. findOne runs a read-only lookup by provider item id and add runs a write inside a
 * transaction, both through DBUtil.performSuspending on the shared RoomDatabase, so callers
 * suspend instead of blocking. The upsert adapter pairs an insert binder with an update adapter,
 * and the two static converters let status values be written as text and read back.
 */
package app.database;

import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import app.debt.model.BankConnectionEntity;
import app.db.schema.DateConverters;
import androidx.room.RoomDatabase;
import app.finance2.ConnectionStatus;
import androidx.room.EntityUpsertAdapter;
import kotlin.NoWhenBranchMatchedException;

public final class ConnectionStatusConverter implements BankConnectionDao {
    public final DateConverters dateConverters = new DateConverters();
    public final RoomDatabase repository;
    public final EntityUpsertAdapter<Object> statusFlow;

    public ConnectionStatusConverter(RoomDatabase repository) {
        this.repository = repository;
        // Room's upsert tries the insert adapter first and falls back to the update adapter when
        // the row already exists, so both adapters of the pair must describe the same table.
        this.statusFlow = new EntityUpsertAdapter<>(new EntityBinder(this, 1), new MultiTableUpdateAdapter(this, 1));
    }

    /**
     * Matching is exact and case-sensitive: "PENDING" gives PENDING, while "pending" or any text
     * outside the five names throws IllegalArgumentException naming the value; a null value fails
     * at the switch with NullPointerException.
     */
    public static ConnectionStatus connectionStatusFromString(String value) {
        switch (value) {
            case "CONNECTED":
                return ConnectionStatus.CONNECTED;
            case "PENDING":
                return ConnectionStatus.PENDING;
            case "ERROR":
                return ConnectionStatus.ERROR;
            case "LOGIN_ERROR":
                return ConnectionStatus.LOGIN_ERROR;
            case "DISCONNECTED":
                return ConnectionStatus.DISCONNECTED;
            default:
                break;
        }

        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }

    /**
     * Each constant maps to its own name, so this output always reads back through
     * connectionStatusFromString; the default branch is reached only by a constant not listed
     * here.
     */
    public static final String connectionStatusToString(ConnectionStatusConverter converter, ConnectionStatus value) {
        switch (value) {
            case CONNECTED:
                return "CONNECTED";
            case DISCONNECTED:
                return "DISCONNECTED";
            case PENDING:
                return "PENDING";
            case ERROR:
                return "ERROR";
            case LOGIN_ERROR:
                return "LOGIN_ERROR";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Object findOne(String providerItemId, Continuation<? super BankConnectionEntity> continuation) {
        // The flags ask for a read-only call outside a transaction; the result type is whatever
        // the dispatcher builds, possibly null when no row matches.
        return DBUtil.performSuspending(repository, true, false, new DaoCallDispatcher(14, providerItemId, this), (Continuation) continuation);
    }

    @Override
    public Object add(BankConnectionEntity connection, Continuation<? super Long> continuation) {
        // Writable and wrapped in a transaction, so a failure inside the dispatcher leaves no
        // partial write.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(13, this, connection), (Continuation) continuation);
    }
}
