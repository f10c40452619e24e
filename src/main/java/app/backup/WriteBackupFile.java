/*
 * Coroutine body that opens the chosen Uri for writing through the view model's content resolver
 * and writes the stored byte array to it in a single write call. create passes the same view
 * model, Uri and array reference to a new instance. invoke runs that instance's invokeSuspend at
 * once, discards its result and returns A_2.a. Failures, checked ones included, are rethrown
 * unchanged through sneakyThrow.
 */
package app.backup;

import Rb.A_2;

import android.net.Uri;

import java.io.OutputStream;

import Vb.d_2;

import Xb.i_2;

import fc.e_2;

import i3.f_2;

import ra.c_2;

public final class WriteBackupFile extends i_2 implements e_2 {
    public final byte[] data;
    public final Uri uri;
    public final BackupViewModel viewModel;

    public WriteBackupFile(BackupViewModel backupViewModel, Uri uri, byte[] data, d_2 continuation) {
        super(2, continuation);
        this.viewModel = backupViewModel;
        this.uri = uri;
        this.data = data;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        Uri uri = this.uri;
        byte[] data = this.data;
        return new WriteBackupFile(this.viewModel, uri, data, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        WriteBackupFile writeBackupFile = (WriteBackupFile) create(coroutineScope, (d_2) continuation);
        writeBackupFile.invokeSuspend(A_2.a);
        return A_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            f_2.J(obj);
            OutputStream output = this.viewModel.context.getContentResolver().openOutputStream(this.uri);
            // A null stream from openOutputStream becomes an IllegalStateException, so nothing is
            // written and the failure reaches the caller.
            if (output == null) {
                throw new IllegalStateException("n\u00e3o consegui escrever no arquivo escolhido");
            }
            byte[] data = this.data;
            try {
                output.write(data);
            } catch (Throwable e) {
                // If write fails, the stream and the error go to c_2.w in the finally block before
                // rethrowing. The close below runs only after a successful write.
                try {
                    throw e;
                } finally {
                    c_2.w(output, e);
                }
            }
            output.close();
            return A_2.a;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Passes checked exceptions on unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
