/*
 * Holds eight shared c_2 values, each built once in the static initializer from a fixed int key,
 * one of the BackupButtons or DialogTextContent instances, and false. Other classes, such as
 * RestoreDialogActions, pass these fields along instead of building new ones.
 */
package app.backup;

import g0.c_2;

public abstract class ComposableSingletons {
    public static final c_2 exportBackupButtonContent;
    public static final c_2 restoreBackupButtonContent;
    public static final c_2 exportCsvButtonContent;
    public static final c_2 replaceDataButtonContent;
    public static final c_2 cancelTextButtonContent;
    public static final c_2 restoreTitleContent;
    public static final c_2 cancelButtonFallbackContent;
    public static final c_2 passwordLabelContent;

    static {
        // Every int key here is distinct across the eight fields, and the boolean argument is
        // false for all of them.
        exportBackupButtonContent = new c_2(1376729568, BackupButtons.EXPORT_BACKUP_BUTTON, false);
        restoreBackupButtonContent = new c_2(1739122590, BackupButtons.RESTORE_BACKUP_BUTTON, false);
        exportCsvButtonContent = new c_2(1381313173, BackupButtons.EXPORT_CSV_BUTTON, false);
        replaceDataButtonContent = new c_2(-787306147, BackupButtons.REPLACE_DATA_BUTTON, false);
        cancelTextButtonContent = new c_2(156061230, BackupButtons.CANCEL_TEXT_BUTTON, false);
        restoreTitleContent = new c_2(-1688386103, DialogTextContent.RESTORE_TITLE, false);
        cancelButtonFallbackContent = new c_2(1317860975, BackupButtons.CANCEL_BUTTON_FALLBACK, false);
        passwordLabelContent = new c_2(703449861, DialogTextContent.PASSWORD_LABEL, false);
    }
}
