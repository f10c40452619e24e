/*
 * Continuation for BackupViewModel.readBackup. invokeSuspend stores the resumed result, sets the
 * top bit of label and re-enters readBackup with itself.
 */
package app.backup;

import Xb.c_2;

public final class StateContinuation extends c_2 {
    public BackupViewModel state;
    public Object result;
    public int label;
    public final BackupViewModel owner;

    public StateContinuation(BackupViewModel owner, c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting bit 31 turns label 1 into 0x80000001 and leaves the lower bits unchanged.
        this.label |= 0x80000000;
        return BackupViewModel.readBackup(this.owner, this);
    }
}
