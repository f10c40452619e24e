package app.database;

import app.action.ThrottledAction;
import app.container.AppContainer;
import app.db.schema.DateConverters;
import app.finance2.GoalPriority;
import app.finance2.GoalStatus;
import kotlin.NoWhenBranchMatchedException;

/**
 * Converts the goal enums to and from their stored names.
 */
public final class PriorityGoalConverter {

    /**
     * Empty shared instance created at class load.
     */
    public static final PriorityGoalCompanion Companion = new PriorityGoalCompanion();

    public final DateConverters dateConverters = new DateConverters();

    public final AppContainer repository;

    public final ThrottledAction goalAction;

    public PriorityGoalConverter(AppContainer repository) {
        this.repository = repository;
        // Insert variant 4 and update variant 2 are paired under a ThrottledAction whose first
        // argument is 2.
        goalAction = new ThrottledAction(2, new InsertAdapter(this, 4), new UpdateAdapter(this, 2));
    }

    /**
     * The output must match the strings parsePriority accepts, or stored priorities will not read
     * back. The converter argument is unused.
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
     * The match is exact and case-sensitive. Unknown text throws IllegalArgumentException.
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
     * Must round-trip with parseGoalStatus.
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
     * Null input fails on the switch. An unknown name throws IllegalArgumentException.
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
}
