/*
 * Forwards the six stored callbacks and the view model to ScreenContent, in constructor order, as
 * a Function2 over a Composer and an Integer.
 */
package app.compose.actions;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import kotlin.Unit;
import runtime.ChangedBits;
import runtime.Composer;
import screens.ScreenContentKt;

public final class ScreenContentLambda implements Function2 {

    public final Function0 onBack;
    public final Function0 onNext;
    public final Function1 onSelect;
    public final Function0 onClose;
    public final Function1 onRefresh;
    public final Function0 onRetry;
    public final AccountsViewModel viewModel;

    public ScreenContentLambda(Function0 onBack, Function0 onNext, Function1 onSelect, Function0 onClose, Function1 onRefresh, Function0 onRetry, AccountsViewModel viewModel, int flags) {
        this.onBack = onBack;
        this.onNext = onNext;
        this.onSelect = onSelect;
        this.onClose = onClose;
        this.onRefresh = onRefresh;
        this.onRetry = onRetry;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // ScreenContent always receives the flag constant 1 through
        // ChangedBits.updateChangedFlags, whatever the Integer argument holds, and the callbacks
        // are passed exactly as they were stored.
        ScreenContentKt.ScreenContent(this.onBack, this.onNext, this.onSelect, this.onClose, this.onRefresh, this.onRetry, this.viewModel, composer, ChangedBits.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
