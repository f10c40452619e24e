/*
 * Launches one of two jobs for an account in its view model's coroutine scope: a refresh for kind
 * 0 and an archive for any other kind. invoke returns Unit right after the launch, before the job
 * finishes, so callers cannot tell whether it succeeded.
 */
package app.compose.actions;

import androidx.lifecycle.ViewModelKt;

import app.finance2.Account;
import concurrency.CoroutineLauncher;
import functions.Function0;
import kotlin.Unit;

public final class LaunchAction implements Function0 {
    public final int kind;
    public final AccountsViewModel viewModel;
    public final Account state;

    public LaunchAction(AccountsViewModel viewModel, Account state, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // The id is read when invoke runs, from the Account held since construction,
                    // so repeated calls target the same account.
                    long id = this.state.id;
                    AccountsViewModel viewModel = this.viewModel;
                    CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new RefreshAccountJob(viewModel, id, null), 3);
                    break;
                }
            default:
                {
                    long id = this.state.id;
                    AccountsViewModel viewModel = this.viewModel;
                    CoroutineLauncher.launch$default(ViewModelKt.getViewModelScope(viewModel), null, null, new ArchiveAccountJob(viewModel, id, null), 3);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
