/*
 * Suspends, collecting DebtViewModel.state into a kind-0 MessageCollector until the calling
 * coroutine is cancelled.
 */
package app.debt

import androidx.compose.material3.SnackbarHostState

suspend fun emitMessageAction(viewModel: DebtViewModel, snackbarState: SnackbarHostState, onDone: () -> Unit) {
    viewModel.state.collect(MessageCollector(snackbarState, onDone, 0))
}
