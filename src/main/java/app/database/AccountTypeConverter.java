package app.database;

import app.action.ThrottledAction;
import app.assistant.DaoCallDispatcher;
import app.container.AppContainer;
import app.db.schema.DateConverters;
import app.debt.model.AccountEntity;
import app.query.QueryRunner;
import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Converts account types to and from their stored names and saves accounts.
 */
public final class AccountTypeConverter {

    /**
     * Stateless shared instance created at class load.
     */
    public static final AccountTypeCompanion Companion = new AccountTypeCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public final ThrottledAction accountAction;

    public AccountTypeConverter(AppContainer repository) {
        this.repository = repository;
        // Insert variant 0 and update variant 0 of this class's adapters, wrapped in a
        // ThrottledAction whose first argument is 2.
        accountAction = new ThrottledAction(2, new InsertAdapter(this, 0), new UpdateAdapter(this, 0));
    }

    /**
     * The returned text is stored and must match the names in parseAccountType. The converter
     * argument is unused.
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
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * The match is exact and case-sensitive. Unknown text throws IllegalArgumentException, and
     * null fails on the switch.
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
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    // Runs the write as a suspending call: not read-only, inside a transaction.
    public final Object save(AccountEntity account, ContinuationImpl continuation) {
        // Variant 11 of the dispatcher, carrying this converter and the account to write.
        DaoCallDispatcher block = new DaoCallDispatcher(11, this, account);
        return QueryRunner.execute(repository, continuation, block, false, true);
    }
}
