/*
 * Creates eleven shared g0.c_2 objects once, when the class initializes. Each one wraps a
 * ChatComposables or DialogButtons constant together with a fixed int and false; eight wrap
 * ChatComposables constants and three wrap DialogButtons constants. Because the fields are static
 * final, every reader gets the same instance.
 */
package app.assistant;

public abstract class NavItems {
    public static final g0.c_2 MAIN_SCREEN;
    public static final g0.c_2 BACK_ICON;
    public static final g0.c_2 CLEAR_ICON;
    public static final g0.c_2 REMOVE_IMAGE_ICON;
    public static final g0.c_2 LIST_ITEM;
    public static final g0.c_2 CLEAR_BUTTON;
    public static final g0.c_2 CANCEL_BUTTON;
    public static final g0.c_2 CLEAR_DIALOG_TITLE;
    public static final g0.c_2 CLEAR_DIALOG_TEXT;
    public static final g0.c_2 ATTACH_ICON;
    public static final g0.c_2 THINKING_INDICATOR;

    static {
        ChatComposables mainScreen = ChatComposables.MainScreen;
        // All eleven ints are distinct. A copied line whose number is left unchanged would give
        // two objects the same value.
        MAIN_SCREEN = new g0.c_2(-1903227609, mainScreen, false);
        ChatComposables backIcon = ChatComposables.BackIcon;
        BACK_ICON = new g0.c_2(392879592, backIcon, false);
        ChatComposables clearIcon = ChatComposables.ClearIcon;
        CLEAR_ICON = new g0.c_2(1900196308, clearIcon, false);
        ChatComposables removeImageIcon = ChatComposables.RemoveImageIcon;
        REMOVE_IMAGE_ICON = new g0.c_2(1364326698, removeImageIcon, false);
        DialogButtons listItem = DialogButtons.ListItem;
        LIST_ITEM = new g0.c_2(-739147614, listItem, false);
        DialogButtons clearButton = DialogButtons.ClearButton;
        CLEAR_BUTTON = new g0.c_2(-605463459, clearButton, false);
        DialogButtons cancelButton = DialogButtons.CancelButton;
        CANCEL_BUTTON = new g0.c_2(-194853093, cancelButton, false);
        ChatComposables clearDialogTitle = ChatComposables.ClearDialogTitle;
        CLEAR_DIALOG_TITLE = new g0.c_2(1119491446, clearDialogTitle, false);
        ChatComposables clearDialogText = ChatComposables.ClearDialogText;
        CLEAR_DIALOG_TEXT = new g0.c_2(-822687019, clearDialogText, false);
        ChatComposables attachIcon = ChatComposables.AttachIcon;
        ATTACH_ICON = new g0.c_2(859910588, attachIcon, false);
        ChatComposables thinkingIndicator = ChatComposables.ThinkingIndicator;
        THINKING_INDICATOR = new g0.c_2(797451310, thinkingIndicator, false);
    }
}
