/*
 * Both kinds follow one pattern. Each reads the stored value from the composer and builds a y_2
 * reference to a BackupViewModel method only when composer.i(viewModel) returns true or the value
 * read is k.a. It then stores that reference with g0 and passes it as the first argument. Kind 0
 * pairs confirmRestore with replaceDataButtonContent in B3_2.b, and other kinds pair cancel with
 * cancelTextButtonContent in B3_2.j.
 */
package app.backup;

import Rb.A_2;

import V.B3_2;

import Y.k;

import Y.p_2;

import G2.y_2;

import fc.a_2;

import fc.e_2;

// Kind 0 draws the confirm button, any other kind the cancel button.
public final class RestoreDialogActions implements e_2 {
    public final int kind;
    public final BackupViewModel viewModel;

    public RestoreDialogActions(BackupViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer.y()) {
                    composer.O();
                } else {
                    composer.V(-2027239564);
                    BackupViewModel viewModel = this.viewModel;
                    boolean changed = composer.i(viewModel);
                    Object nextValue = composer.I();
                    if (changed || nextValue == k.a) {
                        // The reference names confirmRestore by its name and JVM signature "()V",
                        // a method with no arguments and a void result, bound to this viewModel.
                        y_2 reference = new y_2(0, viewModel, BackupViewModel.class, "confirmRestore", "confirmRestore()V", 0, 6);
                        composer.g0(reference);
                        nextValue = reference;
                    }
                    a_2 confirmAction = (a_2) nextValue;
                    composer.p(false);
                    B3_2.b(confirmAction, null, false, null, null, null, null, null,
                            ComposableSingletons.replaceDataButtonContent, composer, 805306368, 510);
                }
                return A_2.a;
            default:
                p_2 composer2 = (p_2) composerObj;
                if ((((Number) changedObj).intValue() & 3) == 2 && composer2.y()) {
                    composer2.O();
                } else {
                    composer2.V(-2027235828);
                    BackupViewModel viewModel2 = this.viewModel;
                    // Because the stored reference is replaced only when this check or the k.a
                    // comparison holds, a different BackupViewModel instance can get a fresh
                    // reference.
                    boolean changed = composer2.i(viewModel2);
                    Object nextValue2 = composer2.I();
                    if (changed || nextValue2 == k.a) {
                        // Built the same way as the kind 0 reference, but bound to cancel with
                        // signature "()V".
                        y_2 reference = new y_2(0, viewModel2, BackupViewModel.class, "cancel", "cancel()V", 0, 7);
                        composer2.g0(reference);
                        nextValue2 = reference;
                    }
                    a_2 cancelAction = (a_2) nextValue2;
                    composer2.p(false);
                    B3_2.j(cancelAction, null, false, null, null, null, ComposableSingletons.cancelTextButtonContent, composer2, 805306368, 510);
                }
                return A_2.a;
        }
    }
}
