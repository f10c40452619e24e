/*
 * On invoke, launches work through qc.E_2.z on the scope from W_2.j(viewModel) that writes index
 * via an IntPrefWriter, then returns Rb.A_2.a without waiting for the write. Both kind branches
 * launch the same work, so kind does not change the outcome.
 */
package app.notifications;

import androidx.lifecycle.W_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class LaunchAction implements fc.a_2 {

    public final SettingsViewModel viewModel;
    public final int index;
    public final int kind;

    public LaunchAction(SettingsViewModel viewModel, int index, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                SettingsViewModel viewModel = this.viewModel;
                // The lambda ignores its scope argument and passes only the continuation to write.
                qc.E_2.z(W_2.j(viewModel), null, null,
                    (Function2<Object, Continuation<? super Unit>, Object>) (scope, continuation) -> new IntPrefWriter(this.viewModel, index).write(continuation), 3);
                break;
            default:
                viewModel = this.viewModel;
                qc.E_2.z(W_2.j(viewModel), null, null,
                    (Function2<Object, Continuation<? super Unit>, Object>) (scope, continuation) -> new IntPrefWriter(this.viewModel, index).write(continuation), 3);
                break;
        }
        return Rb.A_2.a;
    }
}
