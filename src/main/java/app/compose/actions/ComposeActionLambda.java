/*
 * Calls AccountSheet (kind 0) or CardSheet (any other kind) again with the stored id, callback,
 * view model and flags, as a Function2 over a Composer and an Integer.
 */
package app.compose.actions;

import functions.Function0;
import functions.Function2;
import kotlin.Unit;
import runtime.ChangedBits;
import runtime.Composer;

public final class ComposeActionLambda implements Function2 {

    public final int kind;
    public final Long id;
    public final Function0 onAction;
    public final AccountsViewModel viewModel;
    public final int flags;

    public ComposeActionLambda(Long id, Function0 onAction, AccountsViewModel viewModel, int flags, int kind) {
        this.kind = kind;
        this.id = id;
        this.onAction = onAction;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // Bit 0 is forced on before the flags pass through ChangedBits.updateChangedFlags,
                // so stored flags of 6 become 7.
                AccountFormKt.AccountSheet(this.id, this.onAction, this.viewModel, composer, ChangedBits.updateChangedFlags(this.flags | 1));
                break;
            default:
                AccountFormKt.CardSheet(this.id, this.onAction, this.viewModel, composer, ChangedBits.updateChangedFlags(this.flags | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
