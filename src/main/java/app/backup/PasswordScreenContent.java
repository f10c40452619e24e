/*
 * Calls B3_2.b with a ConditionalAction built from passwordState, onResult and enabled, and with a
 * TitleContent for title. The action is kept through the composer and rebuilt only when onResult
 * or enabled changed, or when the stored value read back is k.a.
 */
package app.backup;

import Rb.A_2;

import V.B3_2;

import Y.Y_2;

import Y.k;

import Y.p_2;

import app.assistant.ConditionalAction;

import assistant.TitleContent;

import fc.a_2;

import fc.c_2;

import g0.d_2;

public final class PasswordScreenContent implements fc.e_2 {
    public final c_2 onResult;
    public final boolean enabled;
    public final Y_2 passwordState;
    public final String title;

    public PasswordScreenContent(c_2 onResult, boolean enabled, Y_2 passwordState, String title) {
        this.onResult = onResult;
        this.enabled = enabled;
        this.passwordState = passwordState;
        this.title = title;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        p_2 composer = (p_2) composerObj;
        if ((((Number) changedObj).intValue() & 3) == 2 && composer.y()) {
            composer.O();
        } else {
            composer.V(126539484);
            // passwordState is not part of this check, so a different passwordState alone does not
            // rebuild the stored action.
            boolean changed = composer.g(onResult) | composer.h(enabled);
            Object nextValue = composer.I();
            if (changed || nextValue == k.a) {
                nextValue = new ConditionalAction(passwordState, onResult, enabled);
                composer.g0(nextValue);
            }
            composer.p(false);

            // The third argument is true when enabled is set or the password text is non-empty.
            // With enabled false and an empty password, it is false.
            B3_2.b(
                    (a_2) nextValue,
                    null,
                    enabled || ((String) passwordState.getValue()).length() > 0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    d_2.e(-989723360, new TitleContent(title, 1), composer),
                    composer,
                    805306368,
                    506);
        }
        return A_2.a;
    }
}
