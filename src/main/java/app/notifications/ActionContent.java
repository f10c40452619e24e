/*
 * Stores the arguments for one switch row and, on each invoke with a composer and a change flag,
 * passes them all to SecurityComponents.SettingSwitchRow and returns Rb.A_2.a.
 */
package app.notifications;

/**
 * Lambda that renders a settings switch row.
 */
public final class ActionContent implements fc.e_2 {

    public final String title;
    public final String description;
    public final boolean checked;
    public final fc.c_2 onClick;
    public final boolean enabled;
    public final int flags;
    public final int changed;

    public ActionContent(String message, String subtitle, boolean marker, fc.c_2 listener, boolean needsVpn, int paramInt, int childIndex) {
        this.title = message;
        this.description = subtitle;
        this.checked = marker;
        this.onClick = listener;
        this.enabled = needsVpn;
        this.flags = paramInt;
        this.changed = childIndex;
    }

    @Override
    public final Object invoke(Object composer2, Object changedFlag2) {
        Y.p_2 composer = (Y.p_2) composer2;
        ((Integer) changedFlag2).getClass();
        // flags is ORed with 1 before going through Y.b_2.B, so the low bit is always set in what
        // the row receives (flags 4 becomes 5), while changed is passed as stored.
        int composerState = Y.b_2.B(flags | 1);
        SecurityComponents.SettingSwitchRow(title, description, checked, onClick, enabled,
            composer, composerState, changed);
        return Rb.A_2.a;
    }
}
