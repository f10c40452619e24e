/*
 * Keeps the arguments of one ChatScreenKt.ChatInputBar call so it can run later. invoke forwards
 * the stored label, icon, three flags and three callbacks, plus its first argument cast to Y.p_2,
 * ignores its second argument, and returns Rb.A_2.a.
 */
package app.assistant;

public final class ChatInputContent implements fc.e_2 {
    public final String label;
    public final fc.c_2 leadingIcon;
    public final boolean enabled;
    public final boolean visible;
    public final boolean selected;
    public final fc.a_2 onSelect;
    public final fc.a_2 onLongPress;
    public final fc.a_2 onHold;

    /**
     * The changed parameter is accepted but never stored; invoke always passes Y.b_2.B(49) in its
     * place.
     */
    public ChatInputContent(String label, fc.c_2 leadingIcon, boolean enabled, boolean visible, boolean selected, fc.a_2 onSelect, fc.a_2 onLongPress, fc.a_2 onHold, int changed) {
        this.label = label;
        this.leadingIcon = leadingIcon;
        this.enabled = enabled;
        this.visible = visible;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.onHold = onHold;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ChatScreenKt.ChatInputBar(this.label, this.leadingIcon, this.enabled, this.visible, this.selected, this.onSelect, this.onLongPress, this.onHold, (Y.p_2) obj, Y.b_2.B(49));
        return Rb.A_2.a;
    }
}
