/*
 * Shows a modal sheet whose first argument is an ActionRunnable that deletes an account (kind 0)
 * or a credit card (any other kind). It is a composable taking a Composer and a changed-bits int.
 * Each branch remembers the ActionRunnable it built from the view model, the item, onClick and the
 * MutableState, and hands it to ModalSheet.show with the SheetContent chosen for that branch.
 */
package app.compose.actions;

import app.finance2.Account;
import app.finance2.CreditCard;
import functions.Function0;
import functions.Function2;
import kotlin.Unit;
import material.ModalSheet;
import runtime.Composer;
import runtime.Empty;
import runtime.MutableState;

public final class ComposableBlock implements Function2 {
    /**
     * 0 selects the Account branch; any other value treats data as a CreditCard.
     */
    public final int kind;
    public final AccountsViewModel viewModel;
    /**
     * Cast to Account or CreditCard according to kind, so it must match kind.
     */
    public final Object data;
    public final Function0 onClick;
    public final MutableState state;

    public ComposableBlock(AccountsViewModel viewModel, Object data, Function0 onClick, MutableState state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.data = data;
        this.onClick = onClick;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    Account account = (Account) this.data;
                    // The block is skipped only when the low two bits of the flags equal 2 and the
                    // composer allows skipping. For example, 2 or 6 skip while skipping is
                    // allowed, but 1 or 3 always render because 1&3 is 1 and 3&3 is 3.
                    if ((intValue & 3) != 2 || !composer.isSkipping()) {
                        composer.startReplaceableGroup(-1473445788);
                        // The ActionRunnable is rebuilt when the view model, the account or the
                        // callback has changed, or when nothing is stored yet (Empty.INSTANCE);
                        // otherwise the earlier one is reused, so a change to the MutableState
                        // alone does not rebuild it.
                        boolean changed = composer.changed(this.viewModel) | composer.changed(account);
                        Function0 function0 = this.onClick;
                        boolean anyChanged = changed | composer.changedInstance(function0);
                        Object remembered = composer.rememberedValue();
                        if (anyChanged || remembered == Empty.INSTANCE) {
                            remembered = new ActionRunnable(this.viewModel, account, function0, this.state, 0);
                            composer.updateRememberedValue(remembered);
                        }
                        composer.endGroup(false);
                        ModalSheet.show((Function0) remembered, null, false, null, null, null, SheetContent.block, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = ((Number) obj2).intValue();
                    CreditCard creditCard = (CreditCard) this.data;
                    if ((intValue & 3) != 2 || !composer.isSkipping()) {
                        composer.startReplaceableGroup(492665690);
                        // Same as the account branch, except that the card is compared with
                        // changedInstance rather than changed.
                        boolean changed = composer.changed(this.viewModel) | composer.changedInstance(creditCard);
                        Function0 function0 = this.onClick;
                        boolean anyChanged = changed | composer.changedInstance(function0);
                        Object remembered = composer.rememberedValue();
                        if (anyChanged || remembered == Empty.INSTANCE) {
                            remembered = new ActionRunnable(this.viewModel, creditCard, function0, this.state, 1);
                            composer.updateRememberedValue(remembered);
                        }
                        composer.endGroup(false);
                        ModalSheet.show((Function0) remembered, null, false, null, null, null, SheetContent.other, composer, 805306368, 510);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
