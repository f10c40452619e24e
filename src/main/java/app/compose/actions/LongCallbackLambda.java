/*
 * Acts as a Function1 callback that writes a received Long into the stored OptionalValue. Every
 * kind follows the same path, so kind has no effect on the result.
 */
package app.compose.actions;

import app.debt.NewDebtScreen;
import app.parcel.GoalDetailScreenKt;
import functions.Function1;
import kotlin.Unit;
import runtime.OptionalValue;

import java.time.format.DateTimeFormatter;
import java.util.List;

public final class LongCallbackLambda implements Function1 {

    public final int kind;
    public final OptionalValue target;

    public LongCallbackLambda(OptionalValue target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        OptionalValue optionalValue = this.target;
        // Unboxing happens before the switch, so for every kind a null argument throws
        // NullPointerException and a non-Long throws ClassCastException, leaving the target
        // unchanged.
        long longValue = (Long) obj;
        switch (i) {
            case 0:
                {
                    List accountTypes = AccountFormKt.accountTypes;
                    // The value is stored as given, with no range check: 1700 is stored as 1700,
                    // and negative values are stored as well.
                    optionalValue.set(longValue);
                    return unit;
                }
            case 1:
                {
                    List accountTypes = AccountFormKt.accountTypes;
                    optionalValue.set(longValue);
                    return unit;
                }
            case 2:
                {
                    List categories = NewDebtScreen.categories;
                    optionalValue.set(longValue);
                    return unit;
                }
            case 3:
                {
                    List categories = NewDebtScreen.categories;
                    optionalValue.set(longValue);
                    return unit;
                }
            case 4:
                {
                    List categories = NewDebtScreen.categories;
                    optionalValue.set(longValue);
                    return unit;
                }
            case 5:
                {
                    DateTimeFormatter dateFormat = GoalDetailScreenKt.DATE_FORMAT;
                    optionalValue.set(longValue);
                    return unit;
                }
            case 6:
                optionalValue.set(longValue);
                return unit;
            case 7:
                optionalValue.set(longValue);
                return unit;
            case 8:
                optionalValue.set(longValue);
                return unit;
            // Kinds 6 and above, and any negative kind, go straight to the same set call.
            default:
                optionalValue.set(longValue);
                return unit;
        }
    }
}
