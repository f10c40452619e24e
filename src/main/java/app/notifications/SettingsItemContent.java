/*
 * Stores a title, two booleans, a change callback and flags, and on invoke forwards them with the
 * composer to JourneyComponents.SwitchItem, returning Rb.A_2.a.
 */
package app.notifications;

import app.featureflags.JourneyComponents;

/**
 * Lambda that renders a single settings item with its toggle.
 */
public final class SettingsItemContent implements fc.e_2 {

    public final String title;
    public final boolean enabled;
    public final boolean checked;
    public final fc.c_2 onChange;
    public final int flags;

    public SettingsItemContent(String message, boolean needsVpn, boolean marker, fc.c_2 listener, int paramInt) {
        this.title = message;
        this.enabled = needsVpn;
        this.checked = marker;
        this.onChange = listener;
        this.flags = paramInt;
    }

    @Override
    public final Object invoke(Object composer2, Object changedFlag2) {
        Y.p_2 composer = (Y.p_2) composer2;
        ((Integer) changedFlag2).getClass();
        // ORing flags with 1 before Y.b_2.B always sets the low bit; flags 4 becomes 5, and 5
        // stays 5.
        int composerState = Y.b_2.B(flags | 1);
        JourneyComponents.SwitchItem(title, enabled, checked, onChange, composer, composerState);
        return Rb.A_2.a;
    }
}
