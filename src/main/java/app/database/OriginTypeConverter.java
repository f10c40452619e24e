/*
 * Implements the goal-contribution DAO over Room and converts stored text into ContributionSource
 * values. Contributions for one goal can be observed as a flow that re-runs on changes to
 * goal_contributions, or totalled once. They are inserted one at a time and deleted for a whole
 * goal together. Reads run read-only outside a transaction, and writes run inside one.
 */
package app.database;

import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.debt.model.GoalContributionEntity;
import androidx.room.RoomDatabase;
import app.db.schema.DateConverters;
import app.finance2.ContributionSource;

/**
 * Converts stored names to {@link ContributionSource} values.
 */
public final class OriginTypeConverter implements GoalContributionDao {

    public static final OriginTypeCompanion Companion = new OriginTypeCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final RoomDatabase repository;

    /**
     * Plain insert helper, EntityBinder variant 3; this DAO has no upsert adapter.
     */
    public final EntityBinder insertAdapter;

    public OriginTypeConverter(RoomDatabase repository) {
        this.repository = repository;
        insertAdapter = new EntityBinder(this, 3);
    }

    /**
     * Exact, case-sensitive match on three names. Other text throws IllegalArgumentException, and
     * null throws NullPointerException. This class has no reverse mapping.
     */
    public static ContributionSource parseOriginType(String value) {
        switch (value) {
            case "MANUAL":
                return ContributionSource.MANUAL;
            case "ADJUSTMENT":
                return ContributionSource.ADJUSTMENT;
            case "FROM_ACCOUNT":
                return ContributionSource.FROM_ACCOUNT;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }

    @Override
    public Flow<List<GoalContributionEntity>> observeContributions(long goalId) {
        // ChildQueries receives this DAO, variant 1 and the goal id, in that order.
        return (Flow) FlowUtil.createFlow(repository, false, new String[] {"goal_contributions"}, new ChildQueries(this, 1, goalId));
    }

    @Override
    public Object getContributionTotalAmount(long goalId, Continuation<? super Long> continuation) {
        // EntityStatement variant 6 runs with the goal id as a read-only call, and the Long it
        // yields is the result.
        return DBUtil.performSuspending(repository, true, false, new EntityStatement(goalId, 6), (Continuation) continuation);
    }

    @Override
    public Object insertContribution(GoalContributionEntity contribution, Continuation<? super Long> continuation) {
        return DBUtil.performSuspending(repository, false, true, new DaoCallDispatcher(24, this, contribution), (Continuation) continuation);
    }

    @Override
    public Object deleteContributionsForGoal(long goalId, Continuation<? super Unit> continuation) {
        // Variant 7 of the same statement class, run writable in a transaction and keyed by the
        // goal id.
        return DBUtil.performSuspending(repository, false, true, new EntityStatement(goalId, 7), (Continuation) continuation);
    }
}
