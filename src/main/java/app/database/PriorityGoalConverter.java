/*
 * Implements the goal DAO over Room and maps GoalPriority and GoalStatus to and from their stored
 * names. Goal lists and single goals are observed as flows that re-run when the goals table
 * changes. One-shot reads run read-only outside a transaction, and writes run inside one. Each
 * call builds a small helper from its arguments and a variant number; no method here calls the
 * upsert adapter made in the constructor.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.GoalEntity;
import androidx.room.EntityUpsertAdapter;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import app.finance2.GoalPriority;
import app.finance2.GoalStatus;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts the goal enums to and from their stored names.
 */
public final class PriorityGoalConverter implements GoalDao {

    /**
     * Date converter owned by this DAO; no method in this class reads it.
     */
    public final DateConverters dateConverters = new DateConverters();

    /**
     * Database handed to Room for every suspending call and flow below.
     */
    public final RoomDatabase repository;

    public final EntityUpsertAdapter<Object> goalAction;

    public PriorityGoalConverter(RoomDatabase repository) {
        this.repository = repository;
        // Insert variant 4 and update variant 2 are paired under one upsert adapter.
        goalAction = new EntityUpsertAdapter<>(new EntityBinder(this, 4), new MultiTableUpdateAdapter(this, 2));
    }

    /**
     * The converter parameter is not read. Names equal the constant names, so parsePriority reads
     * back what this writes, e.g. HIGH becomes "HIGH" and back again.
     */
    public static final String priorityName(PriorityGoalConverter converter, GoalPriority priority) {
        switch (priority) {
            case LOW:
                return "LOW";
            case MEDIUM:
                return "MEDIUM";
            case HIGH:
                return "HIGH";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Case-sensitive: "high" throws IllegalArgumentException naming the value, and null throws
     * NullPointerException at the switch.
     */
    public static GoalPriority parsePriority(String value) {
        switch (value) {
            case "LOW":
                return GoalPriority.LOW;
            case "MEDIUM":
                return GoalPriority.MEDIUM;
            case "HIGH":
                return GoalPriority.HIGH;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    /**
     * Converts each of the three GoalStatus values to its stored name, mirrored by
     * parseGoalStatus.
     */
    public static final String goalStatusName(PriorityGoalConverter converter, GoalStatus status) {
        switch (status) {
            case ACTIVE:
                return "ACTIVE";
            case ACHIEVED:
                return "ACHIEVED";
            case ARCHIVED:
                return "ARCHIVED";
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Accepts only ACTIVE, ACHIEVED and ARCHIVED; other text throws IllegalArgumentException.
     */
    public static GoalStatus parseGoalStatus(String value) {
        switch (value) {
            case "ACTIVE":
                return GoalStatus.ACTIVE;
            case "ACHIEVED":
                return GoalStatus.ACHIEVED;
            case "ARCHIVED":
                return GoalStatus.ARCHIVED;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Flow<List<GoalEntity>> observeActiveGoals() {
        // Uses GoalListQuery variant 0, while observeGoals uses variant 1; both re-query after any
        // change to goals.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"goals"}, new GoalListQuery(this, 0));
    }

    @Override
    public Flow<List<GoalEntity>> observeGoals() {
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"goals"}, new GoalListQuery(this, 1));
    }

    @Override
    public Object getGoalOnce(long id, Continuation<? super GoalEntity> continuation) {
        // One-shot read through GoalLoader variant 0; observeGoal wraps variant 1 of the same
        // loader in a flow.
        return DBUtil.performSuspending(repository, true, false, new GoalLoader(id, this, 0), (Continuation) continuation);
    }

    @Override
    public Flow<GoalEntity> observeGoal(long id) {
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"goals"}, new GoalLoader(id, this, 1));
    }

    @Override
    public Object pendingSince(long since, Continuation<? super List<GoalEntity>> continuation) {
        // The since value fills the id slot of GoalLoader variant 2.
        return DBUtil.performSuspending(repository, true, false, new GoalLoader(since, this, 2), (Continuation) continuation);
    }

    @Override
    public Object findByExternalId(String externalId, Continuation<? super GoalEntity> continuation) {
        // Selector 26 receives the external id; the lookup is read-only.
        return DBUtil.performSuspending(repository, true, false, new DaoCallDispatcher(26, externalId, this), (Continuation) continuation);
    }

    @Override
    public Object updateGoal(GoalEntity goal, Continuation<? super Long> continuation) {
        // Runs dispatcher selector 25 with this DAO and the goal, writable inside a transaction;
        // the Long result is whatever that block returns.
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(25, this, goal), (Continuation) continuation);
    }

    @Override
    public Object updateGoalProgress(long savedAmount, long updatedAt, long goalId, Continuation<? super Unit> continuation) {
        // Arguments go to BalanceUpdate variant 1 in signature order; the account DAO's
        // adjustBalance uses variant 0 of the same class.
        return DBUtil.performSuspending(repository, false, true, new BalanceUpdate(savedAmount, updatedAt, goalId, 1), (Continuation) continuation);
    }

    @Override
    public Object deleteGoal(long id, Continuation<? super Unit> continuation) {
        // EntityStatement variant 8; it does not call the contributions DAO's delete-by-goal
        // statement.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(id, 8), (Continuation) continuation);
    }

    @Override
    public Object linkExternalId(long id, String externalId, Continuation<? super Unit> continuation) {
        // ExternalIdUpdate variant 2 receives the external id first and the row id second.
        return DBUtil.performSuspending(repository, false, true, new ExternalIdUpdate(externalId, id, 2), (Continuation) continuation);
    }
}
