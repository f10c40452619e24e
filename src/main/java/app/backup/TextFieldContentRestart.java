/*
 * Stores the seven arguments of one u0_2.TextFieldContent call and repeats that call when invoked,
 * passing the current composer and b_2.B of changedBits with bit 0 set. The changed argument of
 * invoke is ignored; only the stored changedBits are used.
 */
package app.backup;

import B6.u0_2;

import Rb.A_2;

import Y.b_2;

import Y.p_2;

import fc.a_2;

import fc.c_2;

import fc.e_2;

public final class TextFieldContentRestart implements e_2 {
    public final String title;
    public final String subtitle;
    public final String hint;
    public final boolean enabled;
    public final a_2 onConfirm;
    public final c_2 onResult;
    public final int changedBits;

    public TextFieldContentRestart(String titleValue, String subtitleValue, String hintValue, boolean enabledValue,
            a_2 onConfirmValue, c_2 onResultValue, int changedBitsValue) {
        this.title = titleValue;
        this.subtitle = subtitleValue;
        this.hint = hintValue;
        this.enabled = enabledValue;
        this.onConfirm = onConfirmValue;
        this.onResult = onResultValue;
        this.changedBits = changedBitsValue;
    }

    @Override
    public Object invoke(Object composerObj, Object changedObj) {
        p_2 composer = (p_2) composerObj;

        u0_2.TextFieldContent(
                this.title,
                this.subtitle,
                this.hint,
                this.enabled,
                this.onConfirm,
                this.onResult,
                composer,
                b_2.B(this.changedBits | 1));

        return A_2.a;
    }
}
