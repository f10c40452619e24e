/*
 * Coroutine body that opens the chosen Uri through the view model's content resolver and returns
 * the bytes b_2.J reads from that stream. create copies the view model and Uri into a fresh
 * instance, and invoke runs that instance's invokeSuspend at once. Any failure, checked I/O
 * exceptions included, is rethrown unchanged through sneakyThrow.
 */
package app.backup;

import Rb.A_2;

import android.net.Uri;

import java.io.InputStream;

import Vb.d_2;

import Xb.i_2;

import fc.e_2;

import i3.f_2;

import app.di.b_2;

import ra.c_2;

public final class ReadBackupFile extends i_2 implements e_2 {
    public final Uri uri;
    public final BackupViewModel viewModel;

    public ReadBackupFile(BackupViewModel backupViewModel, Uri uri, d_2 continuation) {
        super(2, continuation);
        this.viewModel = backupViewModel;
        this.uri = uri;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        return new ReadBackupFile(this.viewModel, this.uri, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReadBackupFile) create(coroutineScope, (d_2) continuation)).invokeSuspend(A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            f_2.J(obj);
            InputStream input = this.viewModel.context.getContentResolver().openInputStream(this.uri);
            // openInputStream can return null, and that case is turned into an
            // IllegalStateException instead of a later null dereference.
            if (input == null) {
                throw new IllegalStateException("n\u00e3o consegui ler o arquivo escolhido");
            }
            byte[] readBytes;
            try {
                readBytes = b_2.J(input);
            } catch (Throwable e) {
                // On a read failure, the stream and the error go to c_2.w in the finally block
                // before the same throwable is rethrown. On success, the stream is closed directly
                // below.
                try {
                    throw e;
                } finally {
                    c_2.w(input, e);
                }
            }
            input.close();
            return readBytes;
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
