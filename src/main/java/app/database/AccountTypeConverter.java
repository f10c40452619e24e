/*
 * Backs the account DAO with a Room database and maps AccountType values to and from the text
 * stored in the accounts table. Every instance method hands a small query or statement object to
 * Room's suspending executor or reactive flow builder. One-shot reads run read-only outside a
 * transaction, writes run writable inside one, and observed queries re-run whenever Room reports a
 * change to the accounts table. The constructor builds an upsert adapter that pairs an insert
 * helper with an update helper.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import app.transaction.StatementRunner;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import app.debt.model.AccountEntity;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts account types to and from their stored names and saves accounts.
 */
public final class AccountTypeConverter implements AccountDao {

    /**
     * Date converter owned by this DAO; no method in this class reads it.
     */
    public final DateConverters dateConverters = new DateConverters();

    /**
     * Database that every call runs against, passed to Room for both suspending calls and flows.
     */
    public final RoomDatabase repository;

    /**
     * Built once in the constructor and kept for the DAO's lifetime; the methods of this class do
     * not call it directly.
     */
    public final EntityUpsertAdapter<Object> accountAction;

    public AccountTypeConverter(RoomDatabase repository) {
        this.repository = repository;
        // Insert variant 0 and update variant 0 of this class's adapters, wrapped in a
        // upsert adapter.
        accountAction = new EntityUpsertAdapter<>(new EntityBinder(this, 0), new MultiTableUpdateAdapter(this, 0));
    }

    /**
     * Maps each AccountType to its stored name, which is identical to the constant name, e.g.
     * SAVINGS becomes "SAVINGS". The converter parameter is not read. parseAccountType must accept
     * every name produced here, or stored rows will fail to load.
     */
    public static final String accountTypeName(AccountTypeConverter converter, app.finance2.AccountType type) {
        switch (type) {
            case OTHER:
                return "OTHER";
            case SAVINGS:
                return "SAVINGS";
            case WALLET:
                return "WALLET";
            case CHECKING:
                return "CHECKING";
            case CASH:
                return "CASH";
            case INVESTMENT:
                return "INVESTMENT";
            default:
                // A null type never reaches this branch, because the switch throws
                // NullPointerException first.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Reverse of accountTypeName. Matching is exact and case-sensitive, so "savings" is rejected,
     * and a null value throws NullPointerException at the string switch.
     */
    public static app.finance2.AccountType parseAccountType(String value) {
        switch (value) {
            case "SAVINGS":
                return app.finance2.AccountType.SAVINGS;
            case "WALLET":
                return app.finance2.AccountType.WALLET;
            case "CHECKING":
                return app.finance2.AccountType.CHECKING;
            case "INVESTMENT":
                return app.finance2.AccountType.INVESTMENT;
            case "OTHER":
                return app.finance2.AccountType.OTHER;
            case "CASH":
                return app.finance2.AccountType.CASH;
            default:
                // Unknown stored text fails the read with the offending value in the message
                // instead of falling back to a default.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    // Runs the write as a suspending call: not read-only, inside a transaction.
    @Override
    public final Object save(AccountEntity account, Continuation<? super Long> continuation) {
        // Selector 11 chooses the dispatcher's work for this DAO and the account; the Long that
        // resumes the caller is whatever that block returns.
        DaoCallDispatcher block = new DaoCallDispatcher(11, this, account);
        // The raw Continuation cast only bridges the generic types; Room resumes it with the
        // block's result.
        return DBUtil.performSuspending(repository, false, true, block, (Continuation) continuation);
    }

    @Override
    public Flow<List<AccountEntity>> observeAll(boolean includeArchived) {
        // With inTransaction false, each emission runs the query outside a transaction, and Room
        // re-runs it after each change to the accounts table; includeArchived goes to the query
        // object unchanged.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"accounts"}, new AccountListQuery(includeArchived, this));
    }

    @Override
    public Object getById(long id, Continuation<? super AccountEntity> continuation) {
        // Variant 0 of the shared query helper takes the id, while pendingSince uses variant 1 of
        // the same class.
        return DBUtil.performSuspending(repository, true, false, new AccountQuery(id, this, 0), (Continuation) continuation);
    }

    @Override
    public Object pendingSince(long since, Continuation<? super List<AccountEntity>> continuation) {
        // The since value fills the same slot that getById fills with an id.
        return DBUtil.performSuspending(repository, true, false, new AccountQuery(since, this, 1), (Continuation) continuation);
    }

    @Override
    public Object findByExternalId(String externalAccountId, Continuation<? super AccountEntity> continuation) {
        // Selector 12 receives the external id; like the other lookups, it is read-only and runs
        // outside a transaction.
        return DBUtil.performSuspending(repository, true, false, new DaoCallDispatcher(12, externalAccountId, this), (Continuation) continuation);
    }

    @Override
    public Object setArchived(long id, boolean archived, long updatedAt, Continuation<? super Unit> continuation) {
        // The timestamp, id and flag go into a single statement object that runs inside one write
        // transaction.
        return DBUtil.performSuspending(repository, false, true, new AccountArchiveUpdate(updatedAt, id, archived), (Continuation) continuation);
    }

    @Override
    public Object adjustBalance(long id, long deltaCents, long updatedAt, Continuation<? super Unit> continuation) {
        // BalanceUpdate receives delta, timestamp and id in that order, which differs from this
        // method's id-first signature. Variant 0 is used here, and the goal DAO's
        // updateGoalProgress uses variant 1.
        return DBUtil.performSuspending(repository, false, true, new BalanceUpdate(deltaCents, updatedAt, id, 0), (Continuation) continuation);
    }

    @Override
    public Object deleteById(long id, Continuation<? super Unit> continuation) {
        // Variant 0 of the single-id statement, run writable; countTransactions reuses the same
        // class with variant 9 as a read-only call.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(id, 0), (Continuation) continuation);
    }

    @Override
    public Object countTransactions(long accountId, Continuation<? super Integer> continuation) {
        return DBUtil.performSuspending(repository, true, false, new EntityStatement(accountId, 9), (Continuation) continuation);
    }

    @Override
    public Flow<Long> observeTotalBalance() {
        // The runner receives only its variant number and no DAO or parameter; the flow re-emits
        // after each change Room reports on accounts.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"accounts"}, new StatementRunner(3));
    }
}
