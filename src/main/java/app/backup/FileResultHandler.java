/*
 * Sends a result into BackupViewModel.restoreBackup, choosing the coroutine by kind. Kind 0 wraps
 * a Uri in ExportCsvCoroutine and kind 1 wraps a Uri in RestoreCoroutine. Any other kind treats
 * the value as a char[] password and wraps it in ReadBackupContinuation. A null result starts
 * nothing, and every branch returns A_2.a.
 */
package app.backup;

import Rb.A_2;

import android.net.Uri;

import fc.c_2;

public final class FileResultHandler implements c_2 {
    public final int kind;

    public final BackupViewModel viewModel;

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Uri uri = (Uri) obj;
                if (uri != null) {
                    this.viewModel.restoreBackup(new ExportCsvCoroutine(this.viewModel, uri, null));
                }
                return A_2.a;
            case 1:
                Uri uri2 = (Uri) obj;
                if (uri2 != null) {
                    this.viewModel.restoreBackup(new RestoreCoroutine(this.viewModel, uri2, null));
                }
                return A_2.a;
            default:
                char[] password = (char[]) obj;
                if (password != null) {
                    this.viewModel.restoreBackup(new ReadBackupContinuation(this.viewModel, password, null));
                }
                return A_2.a;
        }
    }

    public FileResultHandler(BackupViewModel backupViewModel, int i) {
        this.kind = i;
        this.viewModel = backupViewModel;
    }
}
