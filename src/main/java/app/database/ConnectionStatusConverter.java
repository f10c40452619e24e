package app.database;

import app.db.schema.DateConverters;
import app.di.AppContainer;
import app.finance2.ConnectionStatus;
import app.util.ThrottledAction;
import kotlin.NoWhenBranchMatchedException;

/**
 * Maps ConnectionStatus to and from its constant name for storage; the write side and the read
 * side must list the same names.
 */
public final class ConnectionStatusConverter {
    public static final ConnectionStatusConverterCompanion Companion = new ConnectionStatusConverterCompanion();
    public final DateConverters dateConverters = new DateConverters();
    public final AppContainer repository;
    public final ThrottledAction statusFlow;

    public ConnectionStatusConverter(AppContainer repository) {
        this.repository = repository;
        // The throttled action is built with a count of 2 and owns one insert adapter and one
        // update adapter, both tied to this converter.
        this.statusFlow = new ThrottledAction(2, new InsertAdapter(this, 1), new UpdateAdapter(this, 1));
    }

    /**
     * Unknown or differently cased names throw IllegalArgumentException rather than mapping to a
     * default status.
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
     * Every constant needs a case here; an unlisted one reaches NoWhenBranchMatchedException.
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
}
