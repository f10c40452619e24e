/*
 * Stores a title, a description, two flags and two callbacks, and on invoke passes them with the
 * composer to JourneyComponents.ActionRow.
 */
package app.notifications;

import app.featureflags.JourneyComponents;

public final class ScreenPreview implements fc.e_2 {

    public final fc.a_2 onLongClick;
    public final String title;
    public final String description;
    public final boolean checked;
    public final fc.a_2 onClick;
    public final boolean enabled;

    public ScreenPreview(String message, String subtitle, boolean enabled,
                         boolean marker, fc.a_2 listener, fc.a_2 secondary,
                         int changedFlags) {
        this.title = message;
        this.description = subtitle;
        this.enabled = enabled;
        this.checked = marker;
        this.onClick = listener;
        this.onLongClick = secondary;
    }

    @Override
    public final Object invoke(Object composer2, Object changedFlag2) {
        Y.p_2 composer = (Y.p_2) composer2;
        ((Integer) changedFlag2).getClass();
        // The value handed to ActionRow comes from the constant 7, not from a field, so every
        // invocation supplies the same value.
        int composerState = Y.b_2.B(7);
        JourneyComponents.ActionRow(title, description, enabled, checked,
            onClick, onLongClick, composer, composerState);
        return Rb.A_2.a;
    }
}
