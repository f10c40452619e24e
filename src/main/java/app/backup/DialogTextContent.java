/*
 * Passes one of two fixed texts to C4_2.b, chosen by kind. Kind 0 passes "Restaurar este backup?"
 * and any other kind passes "Senha", forwarding the composer and the same trailing numbers.
 * ComposableSingletons wraps the two shared instances, RESTORE_TITLE and PASSWORD_LABEL.
 */
package app.backup;

import Rb.A_2;

import V.C4_2;

import Y.p_2;

public final class DialogTextContent implements fc.e_2 {
    public static final DialogTextContent RESTORE_TITLE;
    public static final DialogTextContent PASSWORD_LABEL;
    public final int kind;

    static {
        RESTORE_TITLE = new DialogTextContent(0);
        PASSWORD_LABEL = new DialogTextContent(1);
    }

    public final Object invoke(Object composerObj, Object changedObj) {
        if (this.kind != 0) {
            p_2 composer = (p_2) composerObj;
            // When the low two bits of the changed argument equal 2 (for example 6 & 3 = 2) and
            // composer.y() returns true, composer.O() is called and C4_2.b is skipped.
            if ((((Number) changedObj).intValue() & 3) == 2 && composer.y()) {
                composer.O();
            } else {
                C4_2.b("Senha", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
            }
        } else {
            p_2 composer2 = (p_2) composerObj;
            if ((((Number) changedObj).intValue() & 3) == 2 && composer2.y()) {
                composer2.O();
            } else {
                C4_2.b("Restaurar este backup?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6,
                        0, 131070);
            }
        }
        return A_2.a;
    }

    public DialogTextContent(int i) {
        this.kind = i;
    }
}
